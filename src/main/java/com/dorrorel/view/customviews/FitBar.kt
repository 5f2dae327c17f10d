/*
 * Custom top bar made of a toolbar container and a separate status-bar strip. It is configured
 * from XML attributes during construction and later through internal properties. Each property
 * setter returns early when the value is unchanged. Otherwise it shows or hides the matching
 * child, or swaps its text or background, before storing the value. Children are fetched through
 * findCachedView, which keeps an id-to-view map so repeat lookups are map reads.
 */
package com.dorrorel.view.customviews

import android.content.Context
import android.text.SpannableString
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.mediarouter.app.MediaRouteButton
import com.dorrorel.IdArrays
import com.dorrorel.R
import com.dorrorel.ViewIds
import com.dorrorel.view.binding.StatusBarHeight
import com.dorrorel.view.binding.setGone
import com.dorrorel.view.binding.setVisible

class FitBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * 0 hides both back and cross, 1 shows back, 2 shows cross; 1 and 2 only make a button visible
     * and never hide the other one. Because the field starts at 0, an XML value of 0 returns early
     * and the layout's own visibility stands.
     */
    internal var closeType = 0
        set(value) {
            if (field == value) return
            when (value) {
                2 -> {
                    (findCachedView(ViewIds.fitbarCrossButton) as ImageButton).setVisible()

                }
                1 -> {
                    (findCachedView(ViewIds.fitbarBackButton) as ImageView).setVisible()

                }
                0 -> {
                    (findCachedView(ViewIds.fitbarBackButton) as ImageView).setGone()
                    (findCachedView(ViewIds.fitbarCrossButton) as ImageButton).setGone()
                }
            }
            field = value
        }

    /**
     * 10 shows only the status strip, sized to the status-bar height; 11 shows only the toolbar
     * after extending it; 12 shows both; 13 hides both. Other values are stored without touching
     * views.
     */
    internal var barState = 13
        set(value) {
            if (field == value) return
            when (value) {
                10 -> {
                    (findCachedView(ViewIds.toolbarContainer) as ConstraintLayout).setGone()
                    findCachedView(ViewIds.fitbarStatusBar)!!.apply {
                        setVisible()
                        layoutParams.height = StatusBarHeight.readStatusBarHeight(this@FitBar.context)
                    }
                }
                11 -> {
                    // This adds to the current height and padding, so every entry into 11 grows
                    // the toolbar again; for example, the sequence 11, 13, 11 adds the status-bar
                    // height twice.
                    adjustToolbarHeight()
                    (findCachedView(ViewIds.toolbarContainer) as ConstraintLayout).setVisible()
                    findCachedView(ViewIds.fitbarStatusBar)!!.setGone()
                }
                12 -> {
                    (findCachedView(ViewIds.toolbarContainer) as ConstraintLayout).setVisible()
                    findCachedView(ViewIds.fitbarStatusBar)!!.apply {
                        setVisible()
                        layoutParams.height = StatusBarHeight.readStatusBarHeight(this@FitBar.context)
                    }
                }
                13 -> {
                    (findCachedView(ViewIds.toolbarContainer) as ConstraintLayout).setGone()
                    findCachedView(ViewIds.fitbarStatusBar)!!.setGone()
                }
            }
            field = value
        }

    internal var title = ""
        set(value) {
            // Compares with the text the TextView currently shows, not the backing field, so the
            // check follows whatever either title setter last wrote.
            if (value == (findCachedView(ViewIds.fitbarTitle) as TextView).text)
                return
            (findCachedView(ViewIds.fitbarTitle) as TextView).text = value
            field = value
        }

    internal var prepared = false

    /**
     * Holds a resource id, which the setter loads with getDrawable using no theme.
     */
    internal var toolbarBackground = R.color.black
        set(value) {
            if (field == value) return
            (findCachedView(ViewIds.toolbarContainer) as ConstraintLayout).background = resources.getDrawable(value, null)
            field = value
        }

    internal var statusBackground = R.color.black
        set(value) {
            if (field == value) return
            findCachedView(ViewIds.fitbarStatusBar)!!.background = resources.getDrawable(value, null)
            field = value
        }

    /**
     * configureDiet, fitbarInfo, fitbarMenu, cart, fitbarContact and fitbarCast share one pattern:
     * true shows one button and false hides it. They all start false, so assigning false returns
     * early. configureDiet looks its button up through R.id rather than ViewIds.
     */
    internal var configureDiet: Boolean = false
        set(value) {
            if (field == value) {
                return
            }

            if (value) {
                (findCachedView(R.id.fitbarConfigureDietButton) as ImageButton).setVisible()
            } else if (!value) {
                (findCachedView(R.id.fitbarConfigureDietButton) as ImageButton).setGone()
            }
            field = value

        }
    internal var fitbarInfo: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            if (value) {
                (findCachedView(ViewIds.fitbarInfoButton) as ImageButton).setVisible()
            } else if (!value) {
                (findCachedView(ViewIds.fitbarInfoButton) as ImageButton).setGone()
            }
            field = value

        }
    internal var fitbarMenu: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            if (value) {
                (findCachedView(ViewIds.fitbarMenuButton) as ImageButton).setVisible()
            } else if (!value) {
                (findCachedView(ViewIds.fitbarMenuButton) as ImageButton).setGone()
            }
            field = value

        }
    internal var cart: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            if (value) {
                (findCachedView(ViewIds.fitbarDietCartButton) as ImageButton).setVisible()
            } else if (!value) {
                (findCachedView(ViewIds.fitbarDietCartButton) as ImageButton).setGone()
            }
            field = value
        }

    internal var fitbarContact: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            if (value) {
                (findCachedView(ViewIds.fitbarContactButton) as ImageButton).setVisible()
            } else if (!value) {
                (findCachedView(ViewIds.fitbarContactButton) as ImageButton).setGone()
            }

            field = value
        }
    internal var fitbarCast: Boolean = false
        set(value) {
            if (field == value) {
                return
            }
            if (value) {
                (findCachedView(ViewIds.fitbarCastButton) as MediaRouteButton).setVisible()
            } else if (!value) {
                (findCachedView(ViewIds.fitbarCastButton) as MediaRouteButton).setGone()
            }

            field = value
        }
    /**
     * Writes the same TextView as title but updates only this backing field, so title's field can
     * differ from the text shown.
     */
    internal var spannableTitle: SpannableString = SpannableString.valueOf("")
        set(value) {
            if (value == (findCachedView(ViewIds.fitbarTitle) as TextView).text) {
                return
            }
            (findCachedView(ViewIds.fitbarTitle) as TextView).text = value
            field = value
        }

    private var viewCache: HashMap<Int, View>? = null


    /**
     * Creates the map on first use; an id whose lookup returned null is retried each call, because
     * only non-null entries count as cached.
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        if (viewCache?.get(id) == null) {
            viewCache?.put(id, findViewById(id))
        }
        return viewCache?.get(id)

    }

    init {
        // attachToRoot is true, so the inflated views become this bar's children and
        // findCachedView can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_fit_bar, this, true)
        this.bringToFront()
        attrs?.let {
            // The indexes passed to the getters are positions in IdArrays.idList, the attribute
            // array resolved against the XML attributes.
            context.obtainStyledAttributes(it, IdArrays.idList).run {
                // getString gives null for an absent attribute, so the empty default title is
                // kept.
                title = getString(6) ?: title
                closeType = getInt(3, 0)
                // A default of 13 equals the initial field, so a bar without this attribute keeps
                // the layout's own visibility.
                barState = getInt(0, 13)
                fitbarInfo = getBoolean(4, false)
                fitbarMenu = getBoolean(5, false)
                fitbarCast = getBoolean(2, false)
                toolbarBackground = getResourceId(1, R.color.black)
                statusBackground = getResourceId(7, R.color.black)
                // Returns the TypedArray to the framework after all reads.
                recycle()
            }
        }
    }

    // Extends the toolbar under the status bar by growing its height and top padding.
    private fun adjustToolbarHeight() {
        (findCachedView(ViewIds.toolbarContainer) as ConstraintLayout).run {
            layoutParams.height += statusBarHeight()
            setPadding(paddingLeft, paddingTop + statusBarHeight(), paddingRight, paddingBottom)
        }
    }
}
