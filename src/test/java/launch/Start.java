/*
 * Runs one app component under Robolectric as the Android host would and logs each step. Runner
 * picks the Application class from a system property. start() then resolves the component class,
 * builds its Intent from system properties, and dispatches by type to activity, tile, service,
 * widget or receiver. Each path prints progress through say and failures through report.
 * Activities and widgets also print their visible view tree and save a picture through dump and
 * shot. WIDGET_ID ties the update intent to the widget bound in widget(), and WidgetHost routes
 * the provider's update to that id.
 */
package launch;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.appwidget.AppWidgetProviderInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.XmlResourceParser;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.service.quicksettings.TileService;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.RemoteViews;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.pluginapi.config.GlobalConfigProvider;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The start: plays the host's part under Robolectric. Robolectric creates the manifest's Application; then this
 * starts the launcher activity, or the component named by -Dlaunch=<class> (activity, service, receiver or widget
 * provider), with an optional -Daction=, -Ddata= and -Dextras=key=value,key:int=1,key:bool=true,key:long=2.
 * -Dapplication=<class> creates that Application instead of the manifest's (the programs of their own).
 * A widget provider's widget id is bound to it first, as a home screen does when a user adds the widget.
 * It prints the lifecycle reached or the exception with its causes, the visible view tree, and saves a PNG of the
 * window under target/. Not part of the plain test run: started by name (see README).
 */
@RunWith(Start.Runner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = Start.WidgetHost.class)
public class Start {

    /**
     * Attributes are read by namespace URI rather than by the "android:" prefix, because the DOM
     * factory below is namespace-aware and the resource parser looks attributes up by namespace.
     */
    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
    /**
     * intent() puts this id into EXTRA_APPWIDGET_IDS and widget() binds it, so the two must agree
     * for the provider's update to reach a bound widget.
     */
    private static final int WIDGET_ID = 1;

    /** Robolectric's runner, with the Application of -Dapplication when one is named. */
    public static class Runner extends RobolectricTestRunner {
        public Runner(Class<?> test) throws Exception {
            // Replaces the default GlobalConfigProvider with globalConfig, so the chosen
            // Application applies to every test this runner starts.
            super(test, defaultInjector().bind(GlobalConfigProvider.class, Runner::globalConfig).build());
        }

        private static Config globalConfig() {
            String application = System.getProperty("application", "").trim();
            // An absent or blank property gives the default Config, so the manifest's Application
            // is created.
            if (application.isEmpty()) {
                return new Config.Builder().build();
            }
            try {
                // A class that exists but is not an Application makes asSubclass throw
                // ClassCastException, which is not caught here.
                return new Config.Builder().setApplication(Class.forName(application).asSubclass(Application.class)).build();
            } catch (ClassNotFoundException e) {
                throw new IllegalArgumentException("no application class " + application, e);
            }
        }
    }

    /** The home screen's side of an update by provider: every widget bound to the provider gets the views. */
    @Implements(AppWidgetManager.class)
    public static class WidgetHost extends ShadowAppWidgetManager {
        @Implementation
        protected void updateAppWidget(ComponentName provider, RemoteViews views) {
            // Resolves the provider to the ids bound through addBoundWidget and updates those.
            // With nothing bound the id array is empty and the views go nowhere.
            updateAppWidget(getAppWidgetIds(provider), views);
        }
    }

    @Test
    public void start() throws Exception {
        // The runner has already created the Application and run its onCreate before this method
        // starts.
        Application app = RuntimeEnvironment.getApplication();
        say("application " + app.getClass().getName() + ": onCreate done");
        String launch = System.getProperty("launch", "").trim();
        if (launch.isEmpty()) {
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            // Matches only launcher activities of this package; if several match, the first one
            // returned is used.
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
            if (found.isEmpty()) {
                say("no launcher activity in the manifest");
                return;
            }
            launch = found.get(0).activityInfo.name;
            say("launcher activity " + launch);
        }
        Class<?> type;
        try {
            type = Class.forName(launch);
        } catch (Throwable e) {
            report("loading " + launch, e);
            return;
        }
        Intent intent = intent(app, type);
        // Order matters: TileService is a Service and AppWidgetProvider is a BroadcastReceiver, so
        // each subtype must be checked before its parent or it would take the parent's plain path.
        if (Activity.class.isAssignableFrom(type)) {
            activity(type.asSubclass(Activity.class), intent);
        } else if (TileService.class.isAssignableFrom(type)) {
            tile(app, type.asSubclass(TileService.class), intent);
        } else if (Service.class.isAssignableFrom(type)) {
            service(type.asSubclass(Service.class), intent);
        } else if (AppWidgetProvider.class.isAssignableFrom(type)) {
            widget(app, type.asSubclass(AppWidgetProvider.class), intent);
        } else if (BroadcastReceiver.class.isAssignableFrom(type)) {
            receiver(app, type.asSubclass(BroadcastReceiver.class), intent);
        } else {
            say(launch + " is no activity, service or receiver");
        }
    }

    private Intent intent(Application app, Class<?> type) throws Exception {
        // Always an explicit intent aimed at the component; action, data and extras are added only
        // when given or derived.
        Intent intent = new Intent().setComponent(new ComponentName(app, type));
        String action = System.getProperty("action", "").trim();
        // With no -Daction, a widget provider gets an update broadcast for widget id 1, as a home
        // screen sends. An explicit action skips the ids extra as well.
        if (action.isEmpty() && AppWidgetProvider.class.isAssignableFrom(type)) {
            action = AppWidgetManager.ACTION_APPWIDGET_UPDATE;
            intent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, new int[] {WIDGET_ID});
        } else if (action.isEmpty() && BroadcastReceiver.class.isAssignableFrom(type)) {
            // A plain receiver falls back to its first manifest action; "" means the intent
            // carries no action.
            action = manifestAction(type.getName());
        }
        if (!action.isEmpty()) {
            intent.setAction(action);
        }
        String data = System.getProperty("data", "").trim();
        if (!data.isEmpty()) {
            intent.setData(Uri.parse(data));
        }
        // Example: "name=Bob,count:int=3,on:bool=yes" gives the string "Bob", the int 3 and
        // boolean false (parseBoolean accepts only "true", in any case). Keys are trimmed but
        // values are not. A value may contain '=' but not ','. An unset property splits to one
        // empty piece, which is skipped.
        for (String pair : System.getProperty("extras", "").split(",")) {
            int eq = pair.indexOf('=');
            // Skips pieces with no '=' or with '=' first, that is, with no key.
            if (eq <= 0) {
                continue;
            }
            String key = pair.substring(0, eq).trim();
            String value = pair.substring(eq + 1);
            if (key.endsWith(":int")) {
                // Strips the four-character ":int" suffix; ":long" and ":bool" strip five. A bad
                // number throws NumberFormatException out of start() unreported.
                intent.putExtra(key.substring(0, key.length() - 4), Integer.parseInt(value));
            } else if (key.endsWith(":long")) {
                intent.putExtra(key.substring(0, key.length() - 5), Long.parseLong(value));
            } else if (key.endsWith(":bool")) {
                intent.putExtra(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
            } else {
                intent.putExtra(key, value);
            }
        }
        say("intent " + intent + " extras " + intent.getExtras());
        return intent;
    }

    /** The first action of the receiver's intent filter in the manifest, or "". */
    private static String manifestAction(String name) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        Element root = factory.newDocumentBuilder().parse(new File("src/main/AndroidManifest.xml")).getDocumentElement();
        NodeList receivers = root.getElementsByTagName("receiver");
        for (int i = 0; i < receivers.getLength(); i++) {
            Element receiver = (Element) receivers.item(i);
            if (name.equals(receiver.getAttributeNS(ANDROID_NS, "name"))) {
                NodeList actions = receiver.getElementsByTagName("action");
                if (actions.getLength() > 0) {
                    return ((Element) actions.item(0)).getAttributeNS(ANDROID_NS, "name");
                }
            }
        }
        return "";
    }

    private void activity(Class<? extends Activity> type, Intent intent) {
        // Each say follows the step it names, so the last line printed shows how far the lifecycle
        // got before a failure.
        ActivityController<? extends Activity> controller;
        try {
            controller = Robolectric.buildActivity(type, intent);
            say("activity constructed");
            controller.create();
            say("onCreate done");
            controller.start();
            say("onStart done");
            // postCreate falls between onStart and onResume, as in the framework's launch order.
            controller.postCreate(null);
            controller.resume();
            say("onResume done");
            controller.visible();
            // Runs main-looper tasks posted during startup so the view tree and picture reflect
            // them.
            idle();
            say("visible");
        } catch (Throwable e) {
            report("starting " + type.getName(), e);
            return;
        }
        Activity activity = controller.get();
        if (activity.isFinishing()) {
            say("activity finished itself");
        }
        // Only peeks, so the started intent stays queued; nothing is launched.
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) {
            say("started next: " + next);
        }
        View root = activity.getWindow().getDecorView();
        say("view tree:");
        dump(root, "  ");
        shot(root, type.getSimpleName());
    }

    private void service(Class<? extends Service> type, Intent intent) {
        try {
            ServiceController<? extends Service> controller = Robolectric.buildService(type, intent);
            controller.create();
            say("service onCreate done");
            // Delivers flags 0 and start id 1, as for a first start.
            controller.startCommand(0, 1);
            idle();
            say("service onStartCommand done");
            // onBind is called directly on the instance with the same intent, not through a bind
            // from a client.
            IBinder binder = controller.get().onBind(intent);
            say("service onBind returned " + binder);
            idle();
            Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedService();
            if (next != null) {
                say("started service: " + next);
            }
        } catch (Throwable e) {
            report("starting " + type.getName(), e);
        }
    }

    /** The system UI's side of a quick-settings tile: it is added, shown (listening), tapped, then hidden. */
    private void tile(Application app, Class<? extends TileService> type, Intent intent) {
        try {
            // Only onCreate runs through the controller; the tile callbacks below are called
            // directly, in system UI order.
            TileService tile = Robolectric.buildService(type, intent).create().get();
            say("service onCreate done");
            tile.onTileAdded();
            tile.onStartListening();
            idle();
            say("onStartListening done, tile state " + tile.getQsTile().getState());
            tile.onClick();
            idle();
            say("onClick done");
            // Lists every broadcast the application has sent so far, not only those caused by
            // onClick.
            for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
                say("broadcast sent: " + sent);
            }
            tile.onStopListening();
            say("onStopListening done");
        } catch (Throwable e) {
            report("starting the tile " + type.getName(), e);
        }
    }

    private void receiver(Application app, Class<? extends BroadcastReceiver> type, Intent intent) {
        try {
            // Needs a no-argument constructor; without one the NoSuchMethodException is reported
            // below.
            BroadcastReceiver receiver = type.getDeclaredConstructor().newInstance();
            say("receiver constructed");
            // onReceive is called directly with the Application as context, so no intent filter is
            // checked.
            receiver.onReceive(app, intent);
            idle();
            say("onReceive done");
            for (Intent sent : Shadows.shadowOf(app).getBroadcastIntents()) {
                say("broadcast sent: " + sent);
            }
        } catch (Throwable e) {
            report("delivering to " + type.getName(), e);
        }
    }

    /** Binds the widget id to the provider and its manifest info, as a home screen would, then delivers. */
    private void widget(Application app, Class<? extends AppWidgetProvider> type, Intent intent) {
        ShadowAppWidgetManager widgets = Shadows.shadowOf(AppWidgetManager.getInstance(app));
        AppWidgetProviderInfo info;
        try {
            info = providerInfo(app, new ComponentName(app, type));
            // Binding happens before delivery so that WidgetHost's update by provider finds widget
            // 1.
            widgets.addBoundWidget(WIDGET_ID, info);
            say("widget " + WIDGET_ID + " bound, initial layout "
                    + app.getResources().getResourceEntryName(info.initialLayout));
        } catch (Throwable e) {
            report("binding the widget of " + type.getName(), e);
            return;
        }
        // A failure inside onReceive is reported there and does not stop this method; the widget
        // then simply has no views.
        receiver(app, type, intent);
        View view = widgets.getViewFor(WIDGET_ID);
        if (view == null) {
            say("the provider gave the widget no views");
            return;
        }
        // Example: minWidth 110dp at density 2.625 is 288 px, and half of a 1080-px display is
        // 540, so the widget is laid out 540 px wide.
        int width = Math.max(info.minWidth, app.getResources().getDisplayMetrics().widthPixels / 2);
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.max(info.minHeight, 1), View.MeasureSpec.AT_MOST));
        // Without this layout the view has zero size and shot would take no picture.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        say("widget views:");
        dump(view, "  ");
        shot(view, type.getSimpleName());
    }

    /** The provider's info from the manifest's android.appwidget.provider meta-data. */
    private static AppWidgetProviderInfo providerInfo(Application app, ComponentName component) throws Exception {
        // GET_META_DATA is needed, otherwise metaData stays null.
        ActivityInfo receiver = app.getPackageManager().getReceiverInfo(component, PackageManager.GET_META_DATA);
        Bundle meta = receiver.metaData;
        // A missing key reads as 0 from getInt, the same as having no meta-data bundle.
        int xml = meta == null ? 0 : meta.getInt(AppWidgetManager.META_DATA_APPWIDGET_PROVIDER);
        if (xml == 0) {
            throw new IllegalStateException("no " + AppWidgetManager.META_DATA_APPWIDGET_PROVIDER + " meta-data");
        }
        AppWidgetProviderInfo info = new AppWidgetProviderInfo();
        info.provider = component;
        try (XmlResourceParser parser = app.getResources().getXml(xml)) {
            // Skips the document start and anything else until the first start tag, the root
            // <appwidget-provider>.
            while (parser.next() != XmlResourceParser.START_TAG) {
                // up to <appwidget-provider>
            }
            info.initialLayout = parser.getAttributeResourceValue(ANDROID_NS, "initialLayout", 0);
            info.minWidth = pixels(app, parser.getAttributeValue(ANDROID_NS, "minWidth"));
            info.minHeight = pixels(app, parser.getAttributeValue(ANDROID_NS, "minHeight"));
        }
        return info;
    }

    /** A dimension attribute ("110dp", "110.0dip") in pixels; 0 when absent. */
    private static int pixels(Application app, String value) {
        if (value == null) {
            return 0;
        }
        // Strips trailing lowercase letters: "110dp" gives 110 and "110.0dip" gives 110.0. The
        // number is then always converted as dp.
        float amount = Float.parseFloat(value.replaceAll("[a-z]+$", ""));
        // The cast truncates: 288.75 px becomes 288.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, amount,
                app.getResources().getDisplayMetrics());
    }

    private static void idle() {
        // Runs the tasks due now on the main looper; tasks delayed into the future stay queued.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    private static void dump(View view, String indent) {
        // Both INVISIBLE and GONE views are skipped along with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder(indent).append(view.getClass().getName());
        if (view.getId() != View.NO_ID) {
            try {
                line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Exception e) {
                // Ids with no resource entry, such as generated ones, are printed in hex.
                line.append(" #0x").append(Integer.toHexString(view.getId()));
            }
        }
        if (view instanceof TextView) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        line.append(view.isEnabled() ? " enabled" : " disabled");
        if (view instanceof Checkable) {
            line.append(((Checkable) view).isChecked() ? " checked" : " unchecked");
        }
        System.out.println(line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                dump(group.getChildAt(i), indent + "  ");
            }
        }
    }

    private static void shot(View root, String name) {
        // A view never laid out has size 0, so no bitmap can be created for it.
        if (root.getWidth() <= 0 || root.getHeight() <= 0) {
            say("window has no size; no picture");
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; if target/ is missing, opening the file fails and
        // that is reported. Classes sharing a simple name overwrite each other's picture.
        File file = new File("target/launch-" + name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            say("picture: " + file.getPath());
        } catch (Exception e) {
            report("saving the picture", e);
        }
    }

    private static void report(String what, Throwable e) {
        say("FAILED " + what + ":");
        // Walks the cause chain until getCause gives null, printing at most eight frames for each
        // throwable.
        for (Throwable cause = e; cause != null; cause = cause.getCause()) {
            System.out.println("  " + (cause == e ? "" : "caused by ") + cause);
            StackTraceElement[] trace = cause.getStackTrace();
            for (int i = 0; i < Math.min(trace.length, 8); i++) {
                System.out.println("      at " + trace[i]);
            }
            if (cause.getCause() == cause) {
                break;
            }
        }
    }

    private static void say(String text) {
        // The prefix lets these lines be picked out of the rest of the test output.
        System.out.println("[start] " + text);
    }
}
