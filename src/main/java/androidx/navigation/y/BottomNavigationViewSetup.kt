/*
 * Binds a BottomNavigationView to a NavController by handing both to
 * NavigationUI.setupWithNavController.
 */
@file:JvmName("a")

package androidx.navigation.y

import androidx.navigation.NavController
import androidx.navigation.ui.NavigationUI
import com.google.android.material.bottomnavigation.BottomNavigationView

fun BottomNavigationView.a(navController: NavController) {
    NavigationUI.setupWithNavController(this, navController)
}
