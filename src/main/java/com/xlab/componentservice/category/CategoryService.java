package com.xlab.componentservice.category;

import com.norlazo.online.corlib.app.BaseFragment;

/**
 * Gives the category tab's fragment. Registered with Router under "CategoryService".
 */
public interface CategoryService {
    BaseFragment getCategoryFragment();
}
