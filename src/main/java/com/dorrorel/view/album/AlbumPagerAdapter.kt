/*
 * Supplies the two pages of an album screen: the album page at position 0 and its files at
 * position 1.
 */
package com.dorrorel.view.album

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.dorrorel.model.Album

class AlbumPagerAdapter(album: Album, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /**
     * Both fragments are created up front, and getItem returns these same instances.
     */
    private val items = listOf<Fragment>(
        AlbumFragment.newInstance(album),
        AlbumFilesFragment.newInstance(album)
    )

    override fun getItem(position: Int): Fragment {
        return items[position]
    }

    override fun getCount(): Int {
        return items.size
    }
}
