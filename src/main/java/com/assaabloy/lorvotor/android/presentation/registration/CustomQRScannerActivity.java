/*
 * Runs a full-screen QR scanning screen built on the ZXing embedded CaptureManager. onInit
 * inflates the layout and stores the view binding. onCreate needs that binding to build the
 * CaptureManager around the scanner view, start one decode, and wire the back and flash buttons.
 * The pause, resume, save and destroy callbacks all forward to that same CaptureManager, so
 * capture must be set before any of them run. Torch changes arrive through the TorchListener
 * callbacks, which record the state in isTorchOn and swap the flash icon.
 */
package com.assaabloy.lorvotor.android.presentation.registration;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fennevio.lorvotor.android.v3.R;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import app.keys.core.main.databinding.ActivityQrScannerBinding;
import o.BaseActivity;
import app.keys.core.main.ui.registration.BackClickListener;
import app.keys.core.main.ui.registration.FlashClickListener;

import kotlin.jvm.internal.Intrinsics;

public final class CustomQRScannerActivity extends BaseActivity implements DecoratedBarcodeView.TorchListener {
   /**
    * Mirrors the torch state reported by the scanner view and is set by the torch callbacks below.
    */
   public boolean isTorchOn;
   /**
    * Created in onCreate; every later lifecycle method forwards to it and throws if it is still
    * unset.
    */
   public CaptureManager capture;
   /**
    * Set in onInit; every view access goes through it and throws if onInit has not stored it yet.
    */
   public ActivityQrScannerBinding binding;
   public static final int DEFAULT_CAPTURE_FLAG = 0;

   @Override
   public void onInit() {
      View view = this.getLayoutInflater().inflate(R.layout.activity_qr_scanner, null, false);
      // Bind the layout's views; the first missing one is reported by its ID
      int missingId = R.id.imgBack;
      // Each lookup runs only when the previous view was found, and missingId is moved ahead
      // before each lookup so a null names the view that failed; for example, a missing imgFlash
      // leaves missingId at R.id.imgFlash.
      ImageView imgBack = (ImageView) view.findViewById(R.id.imgBack);
      if(imgBack != null) {
         missingId = R.id.imgFlash;
         ImageView imgFlash = (ImageView) view.findViewById(R.id.imgFlash);
         if(imgFlash != null) {
            missingId = R.id.imgScannerFrame;
            DecoratedBarcodeView imgScannerFrame = (DecoratedBarcodeView) view.findViewById(R.id.imgScannerFrame);
            if(imgScannerFrame != null) {
               // The layout root is cast to a RelativeLayout and kept as the binding's root.
               RelativeLayout root = (RelativeLayout) view;
               ActivityQrScannerBinding viewBinding = new ActivityQrScannerBinding(root, imgBack, imgFlash, imgScannerFrame);
               Intrinsics.checkNotNullExpressionValue(viewBinding, "inflate(layoutInflater)");
               this.binding = viewBinding;
               Intrinsics.checkNotNullExpressionValue(root, "activityQrScannerBinding.root");
               this.setContentView(root);
               return;
            }
         }
      }

      // Reached only when one of the three lookups returned null, so the resource name in the
      // exception points at the failing layout entry.
      String resourceName = view.getResources().getResourceName(missingId);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Lets the window extend beyond the screen bounds so the camera preview can fill the
      // display.
      this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
      ActivityQrScannerBinding viewBinding = this.binding;
      // The binding comes from onInit; if it is still null here, creation fails with an
      // uninitialized-property exception.
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      DecoratedBarcodeView scannerView = viewBinding.imgScannerFrame;
      CaptureManager captureManager = new CaptureManager(this, scannerView);
      this.capture = captureManager;
      // Reads scan options from the launching intent and any saved state before decoding starts.
      captureManager.initializeFromIntent(this.getIntent(), savedInstanceState);
      captureManager = this.capture;
      if(captureManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("capture");
      }

      // With the dialog turned off, a missing camera permission does not raise the library's
      // dialog; the second argument is the dialog message, left empty.
      captureManager.setShowMissingCameraPermissionDialog(false, "");
      // Decode a single barcode through the capture callback
      captureManager.decode();
      viewBinding = this.binding;
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      // From here the scanner view reports torch changes to onTorchOn and onTorchOff.
      viewBinding.imgScannerFrame.setTorchListener(this);
      // On devices without a camera flash, the button shows the disabled icon and is disabled, so
      // the flash click listener set below does not fire.
      if(!this.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
         viewBinding = this.binding;
         if(viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
         }

         viewBinding.imgFlash.setImageResource(R.drawable.ic_flash_disabled);
         viewBinding = this.binding;
         if(viewBinding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
         }

         viewBinding.imgFlash.setEnabled(false);
      }

      viewBinding = this.binding;
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      viewBinding.imgBack.setOnClickListener(new BackClickListener(this));
      viewBinding = this.binding;
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      viewBinding.imgFlash.setOnClickListener(new FlashClickListener(this));
   }

   @Override
   public void onDestroy() {
      // The activity's own teardown runs first, then the CaptureManager shuts down its scanning
      // work.
      super.onDestroy();
      CaptureManager captureManager = this.capture;
      if(captureManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("capture");
      }

      captureManager.onDestroy();
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      Intrinsics.checkNotNullParameter(outState, "outState");
      super.onSaveInstanceState(outState);
      CaptureManager captureManager = this.capture;
      if(captureManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("capture");
      }

      // Lets the CaptureManager store its own state in the same bundle, which initializeFromIntent
      // reads back in onCreate.
      captureManager.onSaveInstanceState(outState);
   }

   @Override
   public void onTorchOff() {
      // The torch has just turned off, so the button shows the "on" icon as the next action;
      // onTorchOn does the reverse.
      this.isTorchOn = false;
      ActivityQrScannerBinding viewBinding = this.binding;
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      viewBinding.imgFlash.setImageResource(R.drawable.ic_flash_on);
   }

   @Override
   public void onTorchOn() {
      this.isTorchOn = true;
      ActivityQrScannerBinding viewBinding = this.binding;
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      viewBinding.imgFlash.setImageResource(R.drawable.ic_flash_off);
   }

   @Override
   public boolean onKeyDown(int keyCode, KeyEvent event) {
      ActivityQrScannerBinding viewBinding = this.binding;
      if(viewBinding == null) {
         Intrinsics.throwUninitializedPropertyAccessException("activityQrScannerBinding");
      }

      // The scanner view sees the key first, and only keys it does not consume fall through to the
      // default handling.
      return viewBinding.imgScannerFrame.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
   }

   @Override
   public void onPause() {
      super.onPause();
      CaptureManager captureManager = this.capture;
      if(captureManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("capture");
      }

      // Pausing the CaptureManager stops the camera while the screen is hidden.
      captureManager.onPause();
   }

   @Override
   public void onResume() {
      super.onResume();
      CaptureManager captureManager = this.capture;
      if(captureManager == null) {
         Intrinsics.throwUninitializedPropertyAccessException("capture");
      }

      // Resuming the CaptureManager restarts the camera and decoding when the screen returns.
      captureManager.onResume();
   }
}
