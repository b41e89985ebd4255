package app

/**
 * Base of the app's screens in this package: the app's common base, with the hook that sets
 * up the content view at the start of onCreate.
 */
abstract class BaseActivity : o.BaseActivity() {

    override fun onInit() {
        initContentView()
    }

    // Hook for subclasses: inflate and set the content view
    open fun initContentView() {
    }
}
