package com.eldenor.dressapp.views

import com.eldenor.dressapp.R

/**
 * The view ids that the recharge screens look up by these names.
 */
object ViewIds {
    const val tv_name = R.id.tv_name
    const val img_back = R.id.img_back
}
