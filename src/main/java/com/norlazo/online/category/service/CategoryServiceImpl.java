/*
 * Provides the category screen through the component service interface, returning a new
 * CategoryFragment on every call.
 */
package com.norlazo.online.category.service;

import com.norlazo.online.category.fragment.CategoryFragment;
import com.norlazo.online.corlib.app.BaseFragment;
import com.xlab.componentservice.category.CategoryService;

public class CategoryServiceImpl implements CategoryService {

    public CategoryServiceImpl() {

    }

    @Override
    public BaseFragment getCategoryFragment() {
        return new CategoryFragment();
    }

}
