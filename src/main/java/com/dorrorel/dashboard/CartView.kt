/*
 * Callbacks that put a screen into loading, retry, empty or content states and fill it with a
 * profile diary, hydration and training alerts, Album items, Video recipes, one Album or a
 * Video-Album pair, or open a menu or close.
 */
package com.dorrorel.dashboard

import com.dorrorel.model.Album
import com.dorrorel.model.HydrationAlert
import com.dorrorel.model.MyProfile
import com.dorrorel.model.TrainingAlert
import com.dorrorel.model.Video
import com.dorrorel.base.BaseView

interface CartView : BaseView {

    fun showRetry()

    fun showLoading()

    fun hideRetry()

    fun showDiary(profile: MyProfile)

    fun hideDiary()

    fun hideContent()

    fun showEmpty()

    fun showTag(alert: HydrationAlert)

    fun close()

    fun showDish(alert: TrainingAlert)

    fun showCartItem(track: Album)

    fun showRecipeItem(video: Video, track: Album)

    fun showItems(items: List<Album>)

    fun showRecipes(recipes: List<Video>)

    fun hideLoading()

    fun openMenu()

}
