package o

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.assaabloy.lorvotor.android.presentation.ScreenViewModelFactory
import com.assaabloy.lorvotor.android.presentation.MobileAccessApplication
import com.google.android.gms.tasks.Task
import com.google.firebase.messaging.FirebaseMessaging
import common.AppSettings

abstract class BaseActivity : AppCompatActivity() {

    /**
     * Order: subclass hooks, then app services, then token registration.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onInit()
        bindViews()
        initViews()
        observeReportIssueLogs()
        checkState()
        appSettings()
        val appName = AppSettings.dispatch(emptyArray<Any>(), 89621059, -89621053, System.currentTimeMillis().toInt()) as String
        // An empty value always registers the push token; otherwise only when the application is ready
        if (appName.isEmpty() || (application as MobileAccessApplication).isReady()) {
            registerTokenListener()
        }
    }

    /**
     * The color argument is a color resource id, not a color value.
     */
    fun setStatusBarColor(color: Int) {
        // Assigning replaces every other system UI flag with just this one, so the status bar
        // icons turn dark.
        window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = ContextCompat.getColor(this, color)
    }

    /**
     * The color argument is a color resource id: the window's background takes that color.
     */
    fun setBackgroundColorRes(color: Int) {
        window.decorView.setBackgroundColor(ContextCompat.getColor(this, color))
    }

    val preferenceHelper get() = mobileApp().preferenceHelper

    private fun mobileApp(): MobileAccessApplication {
        return application as MobileAccessApplication
    }

    fun appSettings(): AppSettings {
        return mobileApp().appSettings()
    }

    private fun registerTokenListener() {
        // The listener runs asynchronously, after onCreate has already returned.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task -> handleTokenResult(task) }
    }

    /**
     * A failed token fetch is dropped here and nothing retries it; a successful task with a null
     * result throws on the non-null assertion below.
     */
    private fun handleTokenResult(task: Task<String>) {
        if (!task.isSuccessful) {
            return
        }
        val token = task.result
        val services = appSettings()
        AppSettings.dispatch(arrayOf<Any>(services, token!!), -1137069864, 1137069879, System.identityHashCode(services))
    }

    fun setupWindow() {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        // Window background drawable resource
        val background = ContextCompat.getDrawable(this, 2131230853)
        window.setBackgroundDrawable(background)
    }

    // Hook for subclasses, called at the start of onCreate
    open fun onInit() {
    }

    // Hooks of the screens that make their own views (bindViews, initViews) and observe their view
    // model's logs, called from onCreate after onInit in this order
    open fun bindViews() {
    }

    open fun initViews() {
    }

    open fun observeReportIssueLogs() {
    }

    /** The screens' view models are built from the application's services, like an injecting base would. */
    override fun getDefaultViewModelProviderFactory(): ViewModelProvider.Factory =
        ScreenViewModelFactory(application, super.getDefaultViewModelProviderFactory())

    // Hook for subclasses, called from onCreate after onInit
    open fun checkState() {
    }

    companion object
}
