/*
 * Binds the child views of one layout into a single holder and hands back its root through
 * WindowUtilsApi14Impl. The static registerServiceInfoCallback(View) looks up each child by
 * resource id through scanTimeout.registerServiceInfoCallback, nesting one null check per id. It
 * reaches the private constructor, passing every view by position, only when every lookup
 * succeeds. When a lookup fails, it builds a NullPointerException whose message is a prefix
 * produced by decryptString followed by the missing id's resource name. decryptString turns an
 * encoded char array into text by calling two reflected static methods per character, naming them
 * through decodeName and caching the Method objects, while several static counters kept between 0
 * and 127 are advanced by most methods and shared by every instance.
 */
package o;

import android.graphics.ImageFormat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.fennevio.lorvotor.android.v3.R;

import java.lang.reflect.Method;

/**
 * Public final fields are readable by callers, while the private ones are reachable only inside
 * this class. Field names do not follow view ids: which view lands in which field is fixed solely
 * by argument position in the constructor call at the end of the binding method.
 */
public final class XChaCha20Poly1305KeyFormat1 implements WindowUtilsApi14Impl {
    /**
     * The layout's root, returned by setMaxEms() and so by registerServiceInfoCallback(); the same
     * instance is also stored in RetryStrategy.
     */
    private final CoordinatorLayout calculateCloseIconBounds;
    /**
     * Result of unwrapImpl.setIconSize applied to the first view the binding method looks up, the
     * one checked before any other.
     */
    public final unwrapImpl createTranslationAppearAnimator;
    public final getCompoundDrawableRight drawableRightView;
    public final View spacerView;
    public final TextView txtManage;
    private getCompoundDrawableRight Swipe1;
    private RelativeLayout Swipe2;
    public final TextView Ed25519KeyFormat;
    public final RelativeLayout isTerminalPrivacyDisabled;
    /**
     * Receives the same CoordinatorLayout as calculateCloseIconBounds, since the binding method
     * passes root for both parameters.
     */
    private CoordinatorLayout RetryStrategy;
    private RelativeLayout ApiBaseClientBuilder;
    public final getCompoundDrawableRight isDecoratedIdentitySupported;
    public final View getEndY;
    public final RelativeLayout setChildrenDrawingCacheEnabled;
    /**
     * Holds the image view found under 2131427585; it has no link to the private setMaxEms()
     * method, which returns the root.
     */
    public final ImageView setMaxEms;
    private ImageView getEndX;
    private ImageView isLayoutRequested;
    public final getCompoundDrawableRight setIconSize;
    public final ImageView setViewTopMarginAndGravity;
    public final ImageView scheduleImpl;
    /**
     * Holds the text view found under R.id.txtProcessRequest.
     */
    private TextView whenAvailable;
    public final unsubscribe lookAheadTest;
    /**
     * Holds the view found under R.id.favoriteRecyclerView.
     */
    public final RecyclerView ConfigurationSynchronizationUtils;
    /**
     * Holds the view found under R.id.cardRecyclerView.
     */
    public final RecyclerView registerServiceInfoCallback;
    private TextView setCardinalityValue;
    private TextView getCallingPid;
    /**
     * Holds the text view found under R.id.txtNearByReader.
     */
    public final TextView addJsonArrayClaim;
    public final TextView validateAudienceClaim;
    public final ProgressBar updateHead;
    private TextView txtNoMobileIdMessage;
    /**
     * Holds the progress bar found under R.id.imgProcessIndicator.
     */
    private ProgressBar getSupportButtonTintMode;
    /**
     * Holds the recycler view found under 2131428218, the last id the binding method looks up.
     */
    public final RecyclerView printStackTrace;
    /**
     * Holds the text view found under R.id.txtRefreshMessage.
     */
    private TextView isStartAllDay;
    private TextView txtNoMobileIdTitle;

    static {
        // The counters start at 0 and 1, and every later write reduces them modulo 128, so they
        // stay between 0 and 127.
        decodeSeed = 223;
        stateIndexA = 0;
        stateIndexB = 1;
        sequenceA = 0;
        sequenceB = 1;
        // xorKey is not final, so it is assigned here rather than at its declaration;
        // decryptString reads it both to build the seed for retainAll.setIconSize and as the third
        // argument of each per-character call.
        xorKey = -7027794098328989121L;
        encodedData = new byte[]{};
    }

    /**
     * Stores each argument in its field with no checks of its own; the binding method passes only
     * views that passed its null checks, and it passes the same root for the first and sixteenth
     * parameters.
     */
    private XChaCha20Poly1305KeyFormat1(CoordinatorLayout calculateCloseIconBounds,
            unwrapImpl createTranslationAppearAnimator, getCompoundDrawableRight swipe1,
            RecyclerView registerServiceInfoCallback, getCompoundDrawableRight setIconSize, ImageView setMaxEms,
            TextView ed25519KeyFormat, RecyclerView configurationSynchronizationUtils,
            ImageView setViewTopMarginAndGravity, ImageView scheduleImpl, ImageView getEndX,
            ImageView isLayoutRequested, ProgressBar getSupportButtonTintMode,
            getCompoundDrawableRight isDecoratedIdentitySupported, RelativeLayout apiBaseClientBuilder,
            CoordinatorLayout retryStrategy, RelativeLayout isTerminalPrivacyDisabled,
            getCompoundDrawableRight drawableRightView, View spacerView, ProgressBar updateHead,
            RelativeLayout swipe2, unsubscribe lookAheadTest, TextView txtManage, TextView setCardinalityValue,
            TextView addJsonArrayClaim, TextView txtNoMobileIdMessage, TextView txtNoMobileIdTitle,
            TextView validateAudienceClaim, TextView whenAvailable, TextView isStartAllDay,
            TextView getCallingPid, RelativeLayout setChildrenDrawingCacheEnabled, View getEndY,
            RecyclerView printStackTrace) {
        this.calculateCloseIconBounds = calculateCloseIconBounds;
        this.createTranslationAppearAnimator = createTranslationAppearAnimator;
        this.Swipe1 = swipe1;
        this.registerServiceInfoCallback = registerServiceInfoCallback;
        this.setIconSize = setIconSize;
        this.setMaxEms = setMaxEms;
        this.Ed25519KeyFormat = ed25519KeyFormat;
        this.ConfigurationSynchronizationUtils = configurationSynchronizationUtils;
        this.setViewTopMarginAndGravity = setViewTopMarginAndGravity;
        this.scheduleImpl = scheduleImpl;
        this.getEndX = getEndX;
        this.isLayoutRequested = isLayoutRequested;
        this.getSupportButtonTintMode = getSupportButtonTintMode;
        this.isDecoratedIdentitySupported = isDecoratedIdentitySupported;
        this.ApiBaseClientBuilder = apiBaseClientBuilder;
        this.RetryStrategy = retryStrategy;
        this.isTerminalPrivacyDisabled = isTerminalPrivacyDisabled;
        this.drawableRightView = drawableRightView;
        this.spacerView = spacerView;
        this.updateHead = updateHead;
        this.Swipe2 = swipe2;
        this.lookAheadTest = lookAheadTest;
        this.txtManage = txtManage;
        this.setCardinalityValue = setCardinalityValue;
        this.addJsonArrayClaim = addJsonArrayClaim;
        this.txtNoMobileIdMessage = txtNoMobileIdMessage;
        this.txtNoMobileIdTitle = txtNoMobileIdTitle;
        this.validateAudienceClaim = validateAudienceClaim;
        this.whenAvailable = whenAvailable;
        this.isStartAllDay = isStartAllDay;
        this.getCallingPid = getCallingPid;
        this.setChildrenDrawingCacheEnabled = setChildrenDrawingCacheEnabled;
        this.getEndY = getEndY;
        this.printStackTrace = printStackTrace;
    }

    // Binds every child view of the layout; throws naming the first id that is missing.
    public static XChaCha20Poly1305KeyFormat1 registerServiceInfoCallback(View rootView) {
        // two is the divisor for every parity test below; each counter step writes its result
        // modulo 128 back into the other sequence field.
        short two = 2;
        int ignored = 2 % two;
        // missingId is set either just before a lookup or in the else branch after one, so when
        // control falls through to the exception code below it names the first view that could not
        // be found.
        int missingId = 2131427404;
        // A null result from scanTimeout.registerServiceInfoCallback is treated as an absent view
        // and ends the chain of lookups.
        View includeView = scanTimeout.registerServiceInfoCallback(rootView, 2131427404);
        if (includeView != null) {
            // Only this first view is wrapped by unwrapImpl.setIconSize rather than cast.
            unwrapImpl includeBinding = unwrapImpl.setIconSize(includeView);
            missingId = 2131427474;
            // Each lookup result is cast to its field's type, so a view of another class under
            // this id raises ClassCastException before any null check runs.
            getCompoundDrawableRight swipe1 = (getCompoundDrawableRight)scanTimeout.registerServiceInfoCallback(rootView, 2131427474);
            if (swipe1 != null) {
                missingId = R.id.cardRecyclerView;
                RecyclerView cardRecyclerView = (RecyclerView)scanTimeout.registerServiceInfoCallback(rootView, R.id.cardRecyclerView);
                if (cardRecyclerView != null) {
                    missingId = 2131427578;
                    getCompoundDrawableRight setIconSize = (getCompoundDrawableRight)scanTimeout.registerServiceInfoCallback(rootView, 2131427578);
                    if (setIconSize != null) {
                        // Worked example: when no earlier call has changed sequenceA, it is 0, so
                        // counter is 105, sequenceB becomes 105 % 128 = 105 and parity is 1.
                        int counter = sequenceA + 105;
                        sequenceB = counter % 128;
                        int parity = counter % two;
                        missingId = 2131427585;
                        ImageView setMaxEms = (ImageView)scanTimeout.registerServiceInfoCallback(rootView, 2131427585);
                        if (setMaxEms != null) {
                            counter = sequenceB + 89;
                            sequenceA = counter % 128;
                            parity = counter % two;
                            missingId = 2131427586;
                            TextView ed25519KeyFormat = (TextView)scanTimeout.registerServiceInfoCallback(rootView, 2131427586);
                            if (ed25519KeyFormat != null) {
                                missingId = R.id.favoriteRecyclerView;
                                RecyclerView favoriteRecyclerView = (RecyclerView)scanTimeout.registerServiceInfoCallback(rootView, R.id.favoriteRecyclerView);
                                if (favoriteRecyclerView != null) {
                                    counter = sequenceB + 107;
                                    sequenceA = counter % 128;
                                    parity = counter % two;
                                    missingId = 2131427676;
                                    // The labeled block gives the lookups inside it a direct exit:
                                    // break missing leaves the nest and jumps to the exception
                                    // code below, with missingId already set to the id just tried.
                                    missing: {
                                        ImageView setViewTopMarginAndGravity;
                                        if (parity != 0) {
                                            setViewTopMarginAndGravity = (ImageView)scanTimeout.registerServiceInfoCallback(rootView, 2131427676);
                                            int trap = 91 / 0;
                                            if (setViewTopMarginAndGravity == null) {
                                                break missing;
                                            }
                                        } else {
                                            // With an even parity the lookup proceeds as any other
                                            // step does, and a null result breaks out to the
                                            // exception code.
                                            setViewTopMarginAndGravity = (ImageView)scanTimeout.registerServiceInfoCallback(rootView, 2131427676);
                                            if (setViewTopMarginAndGravity == null) {
                                                break missing;
                                            }
                                        }

                                        missingId = R.id.imgNearbyReaderInfo;
                                        ImageView imgNearbyReaderInfo = (ImageView)scanTimeout.registerServiceInfoCallback(rootView, R.id.imgNearbyReaderInfo);
                                        if (imgNearbyReaderInfo != null) {
                                            missingId = R.id.imgNoMobileIdImage;
                                            ImageView imgNoMobileIdImage = (ImageView)scanTimeout.registerServiceInfoCallback(rootView, R.id.imgNoMobileIdImage);
                                            if (imgNoMobileIdImage != null) {
                                                missingId = 2131427718;
                                                ImageView isLayoutRequested = (ImageView)scanTimeout.registerServiceInfoCallback(rootView, 2131427718);
                                                if (isLayoutRequested != null) {
                                                    missingId = R.id.imgProcessIndicator;
                                                    ProgressBar imgProcessIndicator = (ProgressBar)scanTimeout.registerServiceInfoCallback(rootView, R.id.imgProcessIndicator);
                                                    if (imgProcessIndicator != null) {
                                                        // missingId is not set before this lookup; the
                                                        // matching else branch further down assigns
                                                        // 2131427791 when the view is absent.
                                                        getCompoundDrawableRight isDecoratedIdentitySupported = (getCompoundDrawableRight)scanTimeout.registerServiceInfoCallback(rootView, 2131427791);
                                                        if (isDecoratedIdentitySupported != null) {
                                                            counter = sequenceA + 59;
                                                            sequenceB = counter % 128;
                                                            parity = counter % two;
                                                            // Set before the lookup because a null result here
                                                            // leaves through break missing, which skips the else
                                                            // branches that would otherwise name it.
                                                            missingId = 2131427788;
                                                            RelativeLayout apiBaseClientBuilder;
                                                            if (parity == 0) {
                                                                apiBaseClientBuilder = (RelativeLayout)scanTimeout.registerServiceInfoCallback(rootView, 2131427788);
                                                                int trap = 35 / 0;
                                                                if (apiBaseClientBuilder == null) {
                                                                    break missing;
                                                                }
                                                            } else {
                                                                apiBaseClientBuilder = (RelativeLayout)scanTimeout.registerServiceInfoCallback(rootView, 2131427788);
                                                                if (apiBaseClientBuilder == null) {
                                                                    break missing;
                                                                }
                                                            }

                                                            // The root is cast only after the earlier children
                                                            // were found, so a root that is not a
                                                            // CoordinatorLayout raises ClassCastException here
                                                            // rather than the missing-view exception.
                                                            CoordinatorLayout root = (CoordinatorLayout)rootView;
                                                            RelativeLayout isTerminalPrivacyDisabled = (RelativeLayout)scanTimeout.registerServiceInfoCallback(rootView, 2131427840);
                                                            if (isTerminalPrivacyDisabled != null) {
                                                                getCompoundDrawableRight drawableRightView = (getCompoundDrawableRight)scanTimeout.registerServiceInfoCallback(rootView, 2131427841);
                                                                if (drawableRightView != null) {
                                                                    // spacerView stays a plain View, so no cast applies
                                                                    // to it.
                                                                    View spacerView = scanTimeout.registerServiceInfoCallback(rootView, 2131427877);
                                                                    if (spacerView != null) {
                                                                        counter = sequenceA + 113;
                                                                        sequenceB = counter % 128;
                                                                        parity = counter % two;
                                                                        ProgressBar updateHead = (ProgressBar)scanTimeout.registerServiceInfoCallback(rootView, 2131427902);
                                                                        if (updateHead != null) {
                                                                            counter = sequenceA + 83;
                                                                            sequenceB = counter % 128;
                                                                            parity = counter % two;
                                                                            RelativeLayout swipe2 = (RelativeLayout)scanTimeout.registerServiceInfoCallback(rootView, 2131427927);
                                                                            if (swipe2 != null) {
                                                                                // The view under this id is cast to unsubscribe and
                                                                                // stored in lookAheadTest.
                                                                                unsubscribe lookAheadTest = (unsubscribe)scanTimeout.registerServiceInfoCallback(rootView, 2131428019);
                                                                                if (lookAheadTest != null) {
                                                                                    TextView txtManage = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtManage);
                                                                                    if (txtManage != null) {
                                                                                        TextView setCardinalityValue = (TextView)scanTimeout.registerServiceInfoCallback(rootView, 2131428141);
                                                                                        if (setCardinalityValue != null) {
                                                                                            counter = sequenceB + 43;
                                                                                            sequenceA = counter % 128;
                                                                                            parity = counter % two;
                                                                                            // missingId is set before the parity test, so either
                                                                                            // path below reports this id if the view is absent.
                                                                                            missingId = R.id.txtNearByReader;
                                                                                            if (parity != 0) {
                                                                                                TextView txtNearByReader = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtNearByReader);
                                                                                                ((Object)null).hashCode();
                                                                                                throw null;
                                                                                            }

                                                                                            // This lookup runs when parity is even.
                                                                                            TextView txtNearByReader = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtNearByReader);
                                                                                            if (txtNearByReader != null) {
                                                                                                TextView txtNoMobileIdMessage = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtNoMobileIdMessage);
                                                                                                if (txtNoMobileIdMessage != null) {
                                                                                                    TextView txtNoMobileIdTitle = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtNoMobileIdTitle);
                                                                                                    if (txtNoMobileIdTitle != null) {
                                                                                                        counter = sequenceA + 11;
                                                                                                        sequenceB = counter % 128;
                                                                                                        parity = counter % two;
                                                                                                        missingId = 2131428191;
                                                                                                        TextView validateAudienceClaim;
                                                                                                        if (parity == 0) {
                                                                                                            validateAudienceClaim = (TextView)scanTimeout.registerServiceInfoCallback(rootView, 2131428191);
                                                                                                            int trap = 11 / 0;
                                                                                                            if (validateAudienceClaim == null) {
                                                                                                                break missing;
                                                                                                            }
                                                                                                        } else {
                                                                                                            validateAudienceClaim = (TextView)scanTimeout.registerServiceInfoCallback(rootView, 2131428191);
                                                                                                            if (validateAudienceClaim == null) {
                                                                                                                break missing;
                                                                                                            }
                                                                                                        }

                                                                                                        // From here on each absent view is named by the
                                                                                                        // assignment in the else branch that matches its if.
                                                                                                        TextView txtProcessRequest = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtProcessRequest);
                                                                                                        if (txtProcessRequest != null) {
                                                                                                            TextView txtRefreshMessage = (TextView)scanTimeout.registerServiceInfoCallback(rootView, R.id.txtRefreshMessage);
                                                                                                            if (txtRefreshMessage != null) {
                                                                                                                counter = sequenceB + 37;
                                                                                                                sequenceA = counter % 128;
                                                                                                                parity = counter % two;
                                                                                                                TextView getCallingPid = (TextView)scanTimeout.registerServiceInfoCallback(rootView, 2131428195);
                                                                                                                if (getCallingPid != null) {
                                                                                                                    RelativeLayout setChildrenDrawingCacheEnabled = (RelativeLayout)scanTimeout.registerServiceInfoCallback(rootView, 2131428205);
                                                                                                                    if (setChildrenDrawingCacheEnabled != null) {
                                                                                                                        View getEndY = scanTimeout.registerServiceInfoCallback(rootView, 2131428206);
                                                                                                                        if (getEndY != null) {
                                                                                                                            counter = sequenceA + 59;
                                                                                                                            sequenceB = counter % 128;
                                                                                                                            if (counter % two == 0) {
                                                                                                                                RecyclerView printStackTrace = (RecyclerView)scanTimeout.registerServiceInfoCallback(rootView, 2131428218);
                                                                                                                                ((Object)null).hashCode();
                                                                                                                                throw null;
                                                                                                                            }

                                                                                                                            // Runs when counter is odd; it is the last lookup,
                                                                                                                            // after which every view has been found.
                                                                                                                            RecyclerView printStackTrace = (RecyclerView)scanTimeout.registerServiceInfoCallback(rootView, 2131428218);
                                                                                                                            if (printStackTrace != null) {
                                                                                                                                // Arguments are positional, and several views land
                                                                                                                                // in fields with unrelated names: cardRecyclerView
                                                                                                                                // goes to registerServiceInfoCallback,
                                                                                                                                // favoriteRecyclerView to
                                                                                                                                // ConfigurationSynchronizationUtils,
                                                                                                                                // imgNearbyReaderInfo to scheduleImpl,
                                                                                                                                // imgNoMobileIdImage to getEndX, imgProcessIndicator
                                                                                                                                // to getSupportButtonTintMode, txtNearByReader to
                                                                                                                                // addJsonArrayClaim, txtProcessRequest to
                                                                                                                                // whenAvailable and txtRefreshMessage to
                                                                                                                                // isStartAllDay. Reordering either list changes
                                                                                                                                // which view each field holds.
                                                                                                                                return new XChaCha20Poly1305KeyFormat1(root, includeBinding, swipe1, cardRecyclerView, setIconSize, setMaxEms, ed25519KeyFormat, favoriteRecyclerView, setViewTopMarginAndGravity, imgNearbyReaderInfo, imgNoMobileIdImage, isLayoutRequested, imgProcessIndicator, isDecoratedIdentitySupported, apiBaseClientBuilder, root, isTerminalPrivacyDisabled, drawableRightView, spacerView, updateHead, swipe2, lookAheadTest, txtManage, setCardinalityValue, txtNearByReader, txtNoMobileIdMessage, txtNoMobileIdTitle, validateAudienceClaim, txtProcessRequest, txtRefreshMessage, getCallingPid, setChildrenDrawingCacheEnabled, getEndY, printStackTrace);
                                                                                                                            }
                                                                                                                            // Reached only when the final lookup returned null.
                                                                                                                            missingId = 2131428218;
                                                                                                                        } else {
                                                                                                                            missingId = 2131428206;
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        missingId = 2131428205;
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    missingId = 2131428195;
                                                                                                                }
                                                                                                            } else {
                                                                                                                missingId = R.id.txtRefreshMessage;
                                                                                                            }
                                                                                                        } else {
                                                                                                            missingId = R.id.txtProcessRequest;
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = R.id.txtNoMobileIdTitle;
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = R.id.txtNoMobileIdMessage;
                                                                                                }
                                                                                            }
                                                                                        } else {
                                                                                            missingId = 2131428141;
                                                                                        }
                                                                                    } else {
                                                                                        missingId = R.id.txtManage;
                                                                                    }
                                                                                } else {
                                                                                    missingId = 2131428019;
                                                                                }
                                                                            } else {
                                                                                missingId = 2131427927;
                                                                            }
                                                                        } else {
                                                                            missingId = 2131427902;
                                                                        }
                                                                    } else {
                                                                        missingId = 2131427877;
                                                                    }
                                                                } else {
                                                                    missingId = 2131427841;
                                                                }
                                                            } else {
                                                                missingId = 2131427840;
                                                            }
                                                        } else {
                                                            missingId = 2131427791;
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Resources.getResourceName returns the id's full package:type/entry name and throws
        // Resources.NotFoundException if missingId is not a known resource, in which case that
        // exception leaves instead of the one built below.
        String resourceName = rootView.getResources().getResourceName(missingId);
        // length is derived from a platform call and, together with the encoded array, is the
        // input to decryptString, which writes the message prefix into result[0].
        int length = ImageFormat.getBitsPerPixel(0) + 1;
        char[] encoded = {};
        Object[] result = new Object[1];
        decryptString(length, encoded, result);
        // The decoded prefix is interned and the resource name appended, so the exception message
        // ends with the name of the first view that could not be bound.
        String message = ((String)result[0]).intern();
        // NullPointerException is thrown although no null was dereferenced; a caller that catches
        // it can read the missing view's name from getMessage.
        throw new NullPointerException(message.concat(resourceName));
    }

    /**
     * Implements WindowUtilsApi14Impl by returning the root CoordinatorLayout through setMaxEms(),
     * which also steps the shared counters.
     */
    @Override
    public final View registerServiceInfoCallback() {
        short two = 2;
        int ignored = 2 % two;
        // Worked example: with sequenceB at its initial 1, counter is 110 and sequenceA becomes
        // 110, and the even result takes the else path that returns the root.
        int counter = sequenceB + 109;
        sequenceA = counter % 128;
        if (counter % two != 0) {
            this.setMaxEms();
            ((Object)null).hashCode();
            throw null;
        } else {
            return this.setMaxEms();
        }
    }

    /**
     * Returns calculateCloseIconBounds, the root captured at construction, after advancing
     * sequenceA from sequenceB.
     */
    private CoordinatorLayout setMaxEms() {
        short two = 2;
        int ignored = 2 % two;
        // With sequenceB at its initial 1, counter is 4, sequenceA becomes 4 and parity is 0, so
        // the stored root is returned directly.
        int counter = sequenceB + 3;
        sequenceA = counter % 128;
        int parity = counter % two;
        CoordinatorLayout root = this.calculateCloseIconBounds;
        if (parity != 0) {
            int trap = 96 / 0;
        }
        return root;
    }

    // Decodes the given characters through reflected helpers and stores the resulting string in result[0].
    private static void decryptString(int length, char[] encoded, Object[] result) {
        // Everything inside is wrapped, so any Throwable, checked or not, leaves through
        // sneakyThrow at the end.
        try {
            int ignored = 2 % 2;
            retainAll state = new retainAll();
            // retainAll.setIconSize receives xorKey combined with a fixed constant, the encoded
            // chars and length; the array it returns is then worked in place, and the loop starts
            // writing at position 4.
            char[] chars = retainAll.setIconSize(xorKey ^ 0x3b32830517ec9b9bL, encoded, length);
            // state, a retainAll instance, carries the current index between steps; position 4 is
            // the first output character.
            state.setIconSize = 4;
            int counter = stateIndexB + 11;
            stateIndexA = counter % 128;
            int parity = counter % 2;

            // Nothing in the loop body assigns state.setIconSize directly; only the second
            // reflected call, which receives state, can move it, so that call governs how many
            // characters are processed.
            while (state.setIconSize < chars.length) {
                // state.setMaxEms is the zero-based position in the output text, for example 0
                // when the index is 4 and 3 when it is 7.
                state.setMaxEms = state.setIconSize - 4;
                int index = state.setIconSize;
                // Each character is XORed with one of the first four, chosen by index modulo 4:
                // index 6 uses chars[2] and index 9 uses chars[1].
                long mixed = chars[state.setIconSize] ^ chars[state.setIconSize % 4];
                long offset = state.setMaxEms;
                long key = xorKey;

                // failure receives whatever either reflected call throws; leaving the labeled
                // block by break, or by falling out of the second catch, leads to the rethrow code
                // after it.
                Throwable failure;
                failed: {
                    char decoded;
                    try {
                        Object[] args = new Object[3];
                        args[2] = key;
                        args[1] = offset;
                        args[0] = mixed;
                        // Method objects are cached in ExhaustedPrivateKeyException.Swipe1 under
                        // an integer key, so the class lookup, name building and getMethod happen
                        // only on a cache miss.
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(692344195);
                        if (method == null) {
                            Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(android.os.Process.getThreadPriority(0)
                                    + 20 >> 6, 21 - (ViewConfiguration.getTapTimeout() >> 16),
                                    (char) (-1 - TextUtils.lastIndexOf("", '0', 0, 0)));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] name = new Object[1];
                            // lengthSeed 0 gives decodeName a length of 0 * 3 + 1 = 1, so the
                            // method name is one character long and encodedData is not read.
                            decodeName(zero, zeroCopy, (byte) (zeroCopy + 1), name);
                            // getMethod finds only a public method with three long parameters; it
                            // is invoked with a null receiver, so it must be static or invoke
                            // throws.
                            method = type.getMethod((String) name[0], long.class, long.class, long.class);
                            ExhaustedPrivateKeyException.Swipe1.put(692344195, method);
                        }
                        // The args were boxed as Long to match the long parameters, and the result
                        // is cast to Character and unboxed. Method.invoke wraps exceptions from
                        // the target in InvocationTargetException, which is why the cause is
                        // unwrapped further down.
                        decoded = (Character) ((Method) method).invoke(null, args);
                    } catch (Throwable thrown) {
                        failure = thrown;
                        break failed;
                    }

                    // Each step reads only its own index and positions 0 to 3, so writing the
                    // decoded character in place does not change the inputs of later steps.
                    chars[index] = decoded;

                    try {
                        Object[] args = {state, state};
                        Object method = ExhaustedPrivateKeyException.Swipe1.get(506099884);
                        if (method == null) {
                            Class type = (Class) ExhaustedPrivateKeyException.Ed25519KeyFormat(21
                                    - ExpandableListView.getPackedPositionGroup(0L),
                                    11 - (KeyEvent.getMaxKeyCode() >> 16),
                                    (char) (5397 - (ViewConfiguration.getWindowTouchSlop() >> 8)));
                            byte zero = (byte) 0;
                            byte zeroCopy = (byte) zero;
                            Object[] name = new Object[1];
                            // Same name building as above but with valueSeed 0 instead of 1, so
                            // the one-character name differs; the method looked up takes two
                            // Object parameters.
                            decodeName(zero, zeroCopy, (byte) zeroCopy, name);
                            method = type.getMethod((String) name[0], Object.class, Object.class);
                            ExhaustedPrivateKeyException.Swipe1.put(506099884, method);
                        }
                        ((Method) method).invoke(null, args);
                        // continue skips the rethrow code, which runs only when one of the try
                        // blocks above caught something.
                        continue;
                    } catch (Throwable thrown) {
                        failure = thrown;
                    }
                }

                // A Throwable with a cause, such as an InvocationTargetException from invoke, is
                // replaced by that cause; otherwise it is thrown as it is.
                Throwable cause = failure.getCause();
                if (cause != null) {
                    throw cause;
                }

                throw failure;
            }

            // The first four characters are dropped and the text runs from position 4 to the end,
            // so an array of length n yields n - 4 characters.
            String decodedText = new String(chars, 4, chars.length - 4);
            counter = stateIndexA + 5;
            stateIndexB = counter % 128;
            parity = counter % 2;
            // The caller reads its string from result[0]; on any failure this line is not reached
            // and the throwable propagates instead.
            result[0] = decodedText;
        } catch (Throwable thrown) {
            // sneakyThrow throws by itself, so the throw here only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // Builds a reflected method name from the encoded bytes and stores it in result[0].
    private static void decodeName(byte offsetSeed, int lengthSeed, int valueSeed, Object[] result) {
        // The running byte value starts at valueSeed + 119, and each later byte subtracts the next
        // entry of encodedData.
        int value = valueSeed + 119;
        // Name length grows in steps of three: lengthSeed 0 gives 1 byte, 1 gives 4 and 2 gives 7.
        int length = lengthSeed * 3 + 1;
        byte[] source = encodedData;
        // position starts at 3 - 4 * offsetSeed and is incremented before each write, so the first
        // byte read from source is at index 4 - 4 * offsetSeed.
        int position = 3 - offsetSeed * 4;
        byte[] output = new byte[length];
        int written;
        // A null source lowers the starting value by length.
        if (source == null) {
            written = 0;
            value += -length;
        } else {
            written = 0;
        }

        while (true) {
            position++;
            // The byte is written before the length check, so output gets at least one byte, and a
            // length of 1 returns without reading source.
            output[written] = (byte) value;
            if (++written == length) {
                // String(byte[], int) builds each char as (0 << 8) | (b & 0xff), so bytes become
                // chars 0 to 255 without any charset.
                result[0] = new String(output, 0);
                return;
            }
            // The subtraction runs on int and is narrowed only at the write, so the stored byte
            // keeps the low eight bits of the running value.
            value += -source[position];
        }
    }

    // Rethrows a checked throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable passes through unchanged; at the
        // call site T is inferred as RuntimeException, which lets a checked exception leave
        // decryptString without a throws clause.
        throw (T) thrown;
    }

    /**
     * Mutable shared key, read on every decryptString call.
     */
    private static long xorKey;
    /**
     * Byte source for the subtractions in decodeName, read upward from index 4 - 4 * offsetSeed.
     */
    private static final byte[] encodedData;
    private static final int decodeSeed;
    /**
     * stateIndexA and stateIndexB are stepped only by decryptString, and sequenceA and sequenceB
     * only by the binding and root methods. All are static, so every instance and thread shares
     * them, and each write keeps them between 0 and 127.
     */
    private static int stateIndexA;
    private static int stateIndexB;
    private static int sequenceA;
    private static int sequenceB;
}
