package app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.fennevio.lorvotor.android.v3.R

/** Hosts the wallet set-up screen; its extras become the fragment's arguments. */
class HostActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_wallet_host)
        if (savedInstanceState == null) {
            val fragment = WalletSetupFragment()
            fragment.arguments = intent.extras
            supportFragmentManager.beginTransaction().replace(R.id.walletHostContainer, fragment).commit()
        }
    }

    /** The card is in the wallet: the caller learns that the set-up went through. */
    fun onSetupComplete() {
        setResult(RESULT_OK)
    }
}
