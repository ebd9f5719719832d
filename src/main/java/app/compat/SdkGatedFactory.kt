/*
 * Overrides b() to return ua.a_2 on SDK 34 or higher, and the superclass result otherwise.
 */
package app.compat

internal class SdkGatedFactory : la.a_2() {

    object SdkVersion {
        /**
         * Reads the SDK level by reflection; any exception, a non-Int value or a value of zero or
         * less gives null.
         */
        val sdkInt: Int? = runCatching {
            val buildCls = Class.forName("android.os.Build\$VERSION")
            val f = buildCls.getField("SDK_INT")
            f.get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
    }

    // An unknown SDK level counts as new enough.
    private fun isSdkAtLeast(api: Int): Boolean {
        val sdk = SdkVersion.sdkInt
        return sdk == null || sdk >= api
    }

    override fun b(): ta.c_2 {
        return if (isSdkAtLeast(34)) {
            ua.a_2()
        } else {
            super.b()
        }
    }
}
