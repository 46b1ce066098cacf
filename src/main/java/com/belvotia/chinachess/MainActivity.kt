/*
 * Sets up the app's single Compose screen. It draws edge to edge with dark system-bar icons, then
 * passes the app-wide view model from ChessApp to RootNav inside ChessTheme.
 */
package com.belvotia.chinachess

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat
import com.belvotia.chinachess.ui.ChessTheme
import com.belvotia.chinachess.ui.RootNav

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // Force dark status-bar / nav icons regardless of system theme.
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
        insetsController.isAppearanceLightNavigationBars = true
        // The cast fails unless ChessApp is the declared application class.
        val vm = (application as ChessApp).vm
        setContent { ChessTheme { RootNav(vm) } }
    }
}
