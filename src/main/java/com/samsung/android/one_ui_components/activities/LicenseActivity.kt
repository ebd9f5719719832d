/*
 * Screen that shows a block of text passed to it as raw bytes. start reads the whole stream into
 * the Intent, and onCreate decodes those bytes as UTF-8 into the title text under a collapsed
 * toolbar that has an up arrow.
 */
package com.samsung.android.one_ui_components.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.binding2.ToolbarLayoutBinding
import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

class LicenseActivity : AppCompatActivity() {
    /**
     * The binding is used only from onCreate on the main thread, so the lazy needs no locking.
     */
    private val binding: ToolbarLayoutBinding by lazy(LazyThreadSafetyMode.NONE) {
        ToolbarLayoutBinding.inflate(layoutInflater)
    }

    companion object {
        fun start(context: Context, source: InputStream) {
            val intent = Intent(context, LicenseActivity::class.java).apply {
                // The whole stream is read into memory and travels inside the Intent, so the text
                // size is bounded by what an Intent can carry.
                putExtra("source", source.readBytes())
            }

            context.startActivity(intent)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The up arrow behaves like back, going through the back dispatcher and its callbacks.
        onBackPressedDispatcher.onBackPressed()

        return super.onSupportNavigateUp()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.appBarLayout.setExpanded(false)

        val source = intent.getByteArrayExtra("source")
        // The bytes are decoded as UTF-8 and the full text is set at once; both readers close once
        // reading is done.
        source?.let { ByteArrayInputStream(it) }.use { inStream ->
            BufferedReader(InputStreamReader(inStream, StandardCharsets.UTF_8)).use {
                binding.titleText.text = it.readText()
            }
        }
    }
}
