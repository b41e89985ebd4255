/*
 * Shows, hides and styles system bars through one implementation chosen at construction. The
 * Window-based constructor picks ImplApi30 on SDK 30 and later, which calls the platform
 * WindowInsetsController. Below that it picks ImplApi23, which toggles decor-view system UI
 * visibility bits and window flags directly. Bar types are passed as bit masks, and ImplBase and
 * ImplApi30 route bit 8 to a KeyboardController instead of to the bar flags. The public methods
 * only forward to the chosen implementation.
 */
package o;

import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowInsetsController;

public final class WindowInsetsControllerCompat {
    private final Impl mImpl;

    /**
     * Skips the SDK check and supplies no Window, so ImplApi30's decor-view updates never run for
     * instances built this way.
     */
    @Deprecated
    private WindowInsetsControllerCompat(WindowInsetsController windowInsetsController) {
        this.mImpl = new ImplApi30(windowInsetsController, this, new KeyboardController(windowInsetsController));
    }

    public WindowInsetsControllerCompat(Window window, View view) {
        // The keyboard controller is built from the view, so IME show and hide go through it on
        // either path.
        KeyboardController keyboardController = new KeyboardController(view);
        if (Build.VERSION.SDK_INT >= 30) {
            this.mImpl = new ImplApi30(window, this, keyboardController);
        } else {
            this.mImpl = new ImplApi23(window, keyboardController);
        }
    }

    @Deprecated
    public static WindowInsetsControllerCompat fromInsetsController(WindowInsetsController windowInsetsController) {
        return new WindowInsetsControllerCompat(windowInsetsController);
    }

    public final void show(int i) {
        this.mImpl.show(i);
    }

    public final void hide(int i) {
        this.mImpl.hide(i);
    }

    public final boolean isLightStatusBar() {
        return this.mImpl.isLightStatusBar();
    }

    public final void setLightStatusBar(boolean z) {
        this.mImpl.setLightStatusBar(z);
    }

    public final void setLightNavigationBar(boolean z) {
        this.mImpl.setLightNavigationBar(z);
    }

    /**
     * Supplies no-op defaults: each subclass overrides only what its level supports. Anything not
     * overridden does nothing or reports a non-light status bar.
     */
    static class Impl {
        public void setLightNavigationBar(boolean z) {
        }

        public void setLightStatusBar(boolean z) {
        }

        void hide(int i) {
        }

        void show(int i) {
        }

        public boolean isLightStatusBar() {
            return false;
        }
    }

    static class ImplBase extends Impl {
        protected final Window mWindow;
        private final KeyboardController mCallback;

        ImplBase(Window window, KeyboardController keyboardController) {
            this.mWindow = window;
            this.mCallback = keyboardController;
        }

        @Override
        void show(int i) {
            // Walks the nine single bits from 1 to 256. For example, a mask of 3 shows type 1 and
            // then type 2, and a mask of 0 does nothing.
            for (int i2 = 1; i2 <= 256; i2 <<= 1) {
                if ((i & i2) != 0) {
                    showBarType(i2);
                }
            }
        }

        /**
         * Only types 1, 2 and 8 are handled, and other set bits are ignored. Showing type 1 clears
         * UI flag 4 and window flag 1024, and type 2 clears UI flag 2.
         */
        private void showBarType(int i) {
            if (i != 1) {
                if (i == 2) {
                    unsetSystemUiFlag(2);
                } else if (i == 8) {
                    this.mCallback.show();
                }
            } else {
                unsetSystemUiFlag(4);
                clearWindowFlags(1024);
            }
        }

        @Override
        void hide(int i) {
            for (int i2 = 1; i2 <= 256; i2 <<= 1) {
                if ((i & i2) != 0) {
                    hideBarType(i2);
                }
            }
        }

        /**
         * Sets the same UI flags that showBarType clears, but type 1 leaves window flag 1024 as it
         * is.
         */
        private void hideBarType(int i) {
            if (i != 1) {
                if (i == 2) {
                    setSystemUiFlag(2);
                } else if (i == 8) {
                    this.mCallback.hide();
                }
            } else {
                setSystemUiFlag(4);
            }
        }

        protected void setSystemUiFlag(int i) {
            View decorView = this.mWindow.getDecorView();
            // Read-modify-write keeps every other visibility bit and only adds the given ones.
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }

        protected void unsetSystemUiFlag(int i) {
            View decorView = this.mWindow.getDecorView();
            // Example: visibility 8208 (8192 | 16) with an argument of 16 becomes 8192.
            decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
        }

        protected void addWindowFlags(int i) {
            this.mWindow.addFlags(i);
        }

        protected void clearWindowFlags(int i) {
            this.mWindow.clearFlags(i);
        }
    }

    /**
     * Light status is kept in bit 8192 of the decor view's system UI visibility, which both the
     * getter and the setter use.
     */
    static class ImplApi20 extends ImplBase {
        ImplApi20(Window window, KeyboardController keyboardController) {
            super(window, keyboardController);
        }

        @Override
        public boolean isLightStatusBar() {
            return (this.mWindow.getDecorView().getSystemUiVisibility() & 8192) != 0;
        }

        @Override
        public void setLightStatusBar(boolean z) {
            if (z) {
                // Turning it on changes the two window flags first and only then sets the
                // visibility bit. Turning it off clears only the visibility bit and leaves the
                // window flags as they are.
                clearWindowFlags(67108864);
                addWindowFlags(Integer.MIN_VALUE);
                setSystemUiFlag(8192);
                return;
            }
            unsetSystemUiFlag(8192);
        }
    }

    static class ImplApi23 extends ImplApi20 {
        ImplApi23(Window window, KeyboardController keyboardController) {
            super(window, keyboardController);
        }

        @Override
        public void setLightNavigationBar(boolean z) {
            if (z) {
                // Follows the status-bar setter's sequence, using window flag 134217728 and
                // visibility bit 16.
                clearWindowFlags(134217728);
                addWindowFlags(Integer.MIN_VALUE);
                setSystemUiFlag(16);
                return;
            }
            unsetSystemUiFlag(16);
        }
    }

    static class ImplApi30 extends Impl {
        final KeyboardController mCallback;
        final WindowInsetsControllerCompat mCompat;
        final WindowInsetsController mInsetsController;
        protected Window mWindow;
        private final ValueMap<Object, WindowInsetsController.OnControllableInsetsChangedListener> mListenerDispatcher = new ValueMap<>();

        ImplApi30(WindowInsetsController windowInsetsController, WindowInsetsControllerCompat windowInsetsControllerCompat, KeyboardController keyboardController) {
            this.mInsetsController = windowInsetsController;
            this.mCompat = windowInsetsControllerCompat;
            this.mCallback = keyboardController;
        }

        ImplApi30(Window window, WindowInsetsControllerCompat windowInsetsControllerCompat, KeyboardController keyboardController) {
            // Only this constructor records the window; through the other one, mWindow stays null.
            this(window.getInsetsController(), windowInsetsControllerCompat, keyboardController);
            this.mWindow = window;
        }

        // Type 8 (the IME) goes through the keyboard controller; the rest through the insets controller.
        @Override
        void show(int i) {
            if ((i & 8) != 0) {
                this.mCallback.show();
            }
            // Masking with -9 clears bit 8, so a request of 9 shows the keyboard and passes just 1
            // to the insets controller.
            this.mInsetsController.show(i & -9);
        }

        @Override
        void hide(int i) {
            if ((i & 8) != 0) {
                this.mCallback.hide();
            }
            this.mInsetsController.hide(i & -9);
        }

        @Override
        public boolean isLightStatusBar() {
            // A zero mask selects no appearance bits, so this call changes nothing before bit 8 is
            // read.
            this.mInsetsController.setSystemBarsAppearance(0, 0);
            return (this.mInsetsController.getSystemBarsAppearance() & 8) != 0;
        }

        @Override
        public void setLightStatusBar(boolean z) {
            // When a window is known, decor-view bit 8192 is set as well, so the visibility flag
            // and appearance bit 8 agree. Without a window, only the appearance changes.
            if (z) {
                Window window = this.mWindow;
                if (window != null) {
                    setSystemUiFlag(8192);
                }
                this.mInsetsController.setSystemBarsAppearance(8, 8);
                return;
            }
            Window window2 = this.mWindow;
            if (window2 != null) {
                unsetSystemUiFlag(8192);
            }
            // Appearance 0 with mask 8 clears bit 8 alone and keeps the other appearance bits.
            this.mInsetsController.setSystemBarsAppearance(0, 8);
        }

        @Override
        public void setLightNavigationBar(boolean z) {
            // Mirrors the status-bar setter, with decor-view bit 16 and appearance bit 16.
            if (z) {
                Window window = this.mWindow;
                if (window != null) {
                    setSystemUiFlag(16);
                }
                this.mInsetsController.setSystemBarsAppearance(16, 16);
                return;
            }
            Window window2 = this.mWindow;
            if (window2 != null) {
                unsetSystemUiFlag(16);
            }
            this.mInsetsController.setSystemBarsAppearance(0, 16);
        }

        protected void unsetSystemUiFlag(int i) {
            // Reached only through the mWindow null checks in the setters; mWindow is null for
            // controllers made by fromInsetsController.
            View decorView = this.mWindow.getDecorView();
            decorView.setSystemUiVisibility((~i) & decorView.getSystemUiVisibility());
        }

        protected void setSystemUiFlag(int i) {
            View decorView = this.mWindow.getDecorView();
            decorView.setSystemUiVisibility(i | decorView.getSystemUiVisibility());
        }
    }
}
