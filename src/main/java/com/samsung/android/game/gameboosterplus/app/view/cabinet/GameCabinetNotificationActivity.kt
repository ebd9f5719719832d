package com.samsung.android.game.gameboosterplus.app.view.cabinet

import android.os.Bundle
import app.logging.Logger

class GameCabinetNotificationActivity : GameCabinetActivity() {
    override fun onViewCreated(savedInstanceState: Bundle?) {
        Logger.helper.log("onViewCreated: ")
        super.onViewCreated(savedInstanceState)
        // The Up arrow is hidden on the action bar, if one exists, after the base setup has run.
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
    }
}
