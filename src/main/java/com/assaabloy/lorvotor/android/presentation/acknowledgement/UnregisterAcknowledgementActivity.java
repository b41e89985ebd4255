/*
 * Acknowledgement screen whose layout is inflated and bound in onInit; onCreate only adds the
 * status bar color after the base class setup. appRestart closes the activity stack, asks for
 * SplashActivity to start and then ends the process.
 */
package com.assaabloy.lorvotor.android.presentation.acknowledgement;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.assaabloy.lorvotor.android.presentation.splash.SplashActivity;
import com.fennevio.lorvotor.android.v3.R;

import d.b.a.a.b.UnregisterAcknowledgementBinding;
import o.BaseActivity;

/** The type Unregister acknowledgement activity. */
public final class UnregisterAcknowledgementActivity extends BaseActivity {
  public UnregisterAcknowledgementBinding binding;

  @Override
  public void onInit() {
    // Each lookup first stores its ID in i, so the exception below names whichever required view
    // is missing.
    View view = getLayoutInflater().inflate(R.layout.activity_unregister_acknowledgement, null, false);
    int i = R.id.btnOk;
    Button btnOk = view.findViewById(R.id.btnOk);
    if (btnOk != null) {
      i = R.id.imgCheckCircle;
      ImageView imgCheckCircle = view.findViewById(R.id.imgCheckCircle);
      if (imgCheckCircle != null) {
        i = R.id.txtEndpointAcknowledgement;
        TextView txtEndpointAcknowledgement = view.findViewById(R.id.txtEndpointAcknowledgement);
        if (txtEndpointAcknowledgement != null) {
          // The inflated root must itself be a ConstraintLayout, because it becomes both the
          // binding root and the content view.
          ConstraintLayout root = (ConstraintLayout) view;
          UnregisterAcknowledgementBinding inflate =
              new UnregisterAcknowledgementBinding(root, btnOk, imgCheckCircle, txtEndpointAcknowledgement);
          binding = inflate;
          setContentView(root);
          return;
        }
      }
    }
    throw new NullPointerException(
        "Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Runs after super.onCreate, so the base class setup has finished before the color is applied.
    setStatusBarColor(R.color.app_bg_color);
  }

  /** App restart. */
  public final void appRestart(View view) {
    finish();
    finishAffinity();
    startActivity(new Intent(this, SplashActivity.class));
    Runtime.getRuntime().exit(0);
  }
}
