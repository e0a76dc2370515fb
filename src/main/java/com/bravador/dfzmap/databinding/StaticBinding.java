/*
 * Stubs out ViewDataBinding's binding hooks so subclasses only hold views. Nothing is ever
 * pending, variables are refused, field changes are ignored and the binding pass does nothing.
 */
package com.bravador.dfzmap.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Base of the app's bindings: their layouts have no variables or expressions to bind. */
public abstract class StaticBinding extends ViewDataBinding {

    protected StaticBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false reports every variable id as unknown, so no variable can be set.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
