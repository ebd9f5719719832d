/*
 * Shows bundled license text: the root SeslFrameRoundView gets a value of 12, the toolbar becomes
 * the support action bar, the app bar starts collapsed, and the raw licence resource is read whole
 * as UTF-8 into the text view.
 */
package com.samsung.android.game.gameboosterplus.app.view.main

import android.os.Bundle
import com.booster.core.client.module.app.databinding.ActivityLicenseBinding
import com.booster.core.client.module.app.page.base.BasePageActivity
import com.samsung.android.game.gameboosterplus.R
import com.samsung.android.game.gameboosterplus.app.base.SeslFrameRoundView
import java.io.BufferedReader
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class LicenseActivity : BasePageActivity() {
    private val bindingLazy: ActivityLicenseBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityLicenseBinding.inflate(layoutInflater)
    }

    override fun getRootView(): SeslFrameRoundView = binding.root

    override fun initView(savedInstanceState: Bundle?) {
        binding.root.setRoundedCorners(12)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.s(true)
        binding.appBar.setExpanded(false)
        // use closes the stream and reader even if reading throws; readText loads the entire file
        // into memory at once.
        resources.openRawResource(R.raw.licence).use { stream ->
            BufferedReader(InputStreamReader(stream, StandardCharsets.UTF_8)).use { reader ->
                val licenseText = reader.readText()
                binding.licenseText.text = licenseText
            }
        }
    }

    val binding: ActivityLicenseBinding
        get() = bindingLazy
}
