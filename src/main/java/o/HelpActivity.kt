package o

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.assaabloy.lorvotor.android.R

/** Help of the onboarding screen: how to get a registration code. */
class HelpActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_help)
    }
}
