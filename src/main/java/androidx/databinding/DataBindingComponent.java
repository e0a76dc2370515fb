package androidx.databinding;

/**
 * The component interface the data-binding compiler generates; this app's layouts use no binding
 * adapters, so it has no members.
 */
public interface DataBindingComponent {
}
