package androidx.databinding;

/**
 * The merged mapper DataBindingUtil loads by this name, as the data-binding compiler generates it:
 * it hands each layout on to the app's own mapper (which adds the base adapters' mapper).
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        // Without this call DataBindingUtil finds no binding class for any of the app's layouts.
        addMapper(new com.bravador.dfzmap.DataBinderMapperImpl());
    }
}
