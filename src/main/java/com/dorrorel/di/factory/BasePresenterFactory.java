package com.dorrorel.di.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

/**
 * Written in Java so that subclasses may override createPresenter with either bound,
 * {@code <T : ViewModel>} or {@code <T : ViewModel?>}, and read {@code isCreated} as a property.
 */
public abstract class BasePresenterFactory implements ViewModelProvider.Factory {

    private boolean created = false;

    @Override
    public <T extends ViewModel> T create(Class<T> presenterClass) {
        try {
            T presenter = createPresenter(presenterClass);
            // The flag is set only after createPresenter returns, so isCreated() stays false when
            // creation throws.
            created = true;
            return presenter;
        } catch (Throwable th) {
            // Any Throwable, including Errors, is rethrown as IllegalArgumentException naming the
            // requested class.
            throw new IllegalArgumentException("Filed to create presenter: " + presenterClass.getName() + ", Exception message: " + th.getMessage());
        }
    }

    public abstract <T extends ViewModel> T createPresenter(Class<T> presenterClass);

    public boolean isCreated() {
        return created;
    }
}
