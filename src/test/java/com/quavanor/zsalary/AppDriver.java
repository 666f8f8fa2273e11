package com.quavanor.zsalary;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.quavanor.zsalary.backend.BackendServer;
import com.quavanor.zsalary.model.Article;
import com.quavanor.zsalary.model.UserInfo;
import com.quavanor.zsalary.preference.preference.Preference;
import com.quavanor.zsalary.ui.ArticleDetailActivity;
import com.quavanor.zsalary.ui.ArticleDetailFragment;
import com.quavanor.zsalary.ui.home.MainActivity;
import com.quavanor.zsalary.util.JsonUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as the Android host would under Robolectric: the backend replacement on loopback,
 * the launcher activity, every activity the app starts, the main looper kept going in step with
 * real time so that HTTP answers come back. Used by the start command and by the tests.
 */
public class AppDriver {

    public final BackendServer server;
    public final Application app = RuntimeEnvironment.getApplication();
    /**
     * Controllers in start order; the last one is the top screen.
     */
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    /**
     * Toast count last seen, so follow reports each new toast once.
     */
    private int toasts;
    /**
     * Last reported notification and clipboard texts, so that only changes are printed.
     */
    private String lastNotes = "";
    private String lastClip = "";
    /**
     * The last dialog reported, compared by identity.
     */
    private Dialog lastDialog;
    /**
     * Counter for numbering the screenshot files.
     */
    private int shots;
    public boolean verbose;
    /** Whether the services the app starts are run here, as the host would (the tests run them themselves). */
    public boolean services;

    public AppDriver() throws IOException {
        // Port 0 lets the system pick a free port.
        server = BackendServer.start(0);
        // Set before any screen starts, so the app's requests go to this server.
        Preference.setString(1, server.url());
        // external storage and static fields outlive a test in Robolectric: no login left by an earlier test
        com.quavanor.zsalary.util.IoUtils.deleteFile(SessionManager.TOKEN_FILE);
        App.clearUserInfo();
        // nor nineoldandroids animators left running: they would stall every later animation
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
    }

    public void stop() {
        closeAll();
        server.stop();
    }

    /** Closes the screens left open, so that they leave the static buses (before the next test, or a new start). */
    public void closeAll() {
        while (!stack.isEmpty()) {
            // Top screen first, each taken through pause, stop and destroy in lifecycle order.
            stack.remove(stack.size() - 1).pause().stop().destroy();
        }
    }

    /** Calls an action on the backend replacement directly, as a fixture: the JSON answer. */
    public String call(String action, String query) throws IOException {
        // query is appended as given, so it must already be URL-encoded.
        java.net.URLConnection c = new java.net.URL(server.url() + "/" + action + "?" + query).openConnection();
        // getInputStream throws an IOException for an HTTP error status.
        try (java.io.InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The items of the server's answer to an action, as JSON text. */
    public String items(String action, String query) throws IOException {
        return JsonUtils.toMap(call(action, query)).get("items");
    }

    /** Registers a user on the server only, invited by the user with that id (or none: ""): his user JSON. */
    private String newUser(String mobile, String inviter) throws IOException {
        // user_register needs a register code, so one is requested first and then read back with
        // smsCode.
        call("get_check_sms", "mobile=" + mobile + "&type=register");
        // Every user made here has the password 123456.
        return items("user_register", "mobile=" + mobile + "&password=123456&code=" + server.smsCode(mobile, "register") + "&invite=" + inviter);
    }

    /** Registers a user on the server only, invited by the user with that id (or none: ""): his id. */
    public String register(String mobile, String inviter) throws IOException {
        return JsonUtils.toMap(newUser(mobile, inviter)).get("userid");
    }

    /** Registers a user on the server and logs the app in as that user (preference 15, as LoginActivity leaves it). */
    public UserInfo logIn(String mobile) throws IOException {
        Preference.setString(15, newUser(mobile, ""));
        App.clearUserInfo();
        return App.getUserInfo();
    }

    /** The server's record of a user (get_user_info). */
    public Map<String, String> user(String uid) throws IOException {
        return JsonUtils.toMap(items("get_user_info", "uid=" + uid));
    }

    /** A user's balance on the server. */
    public double money(String uid) throws IOException {
        return Double.parseDouble(user(uid).get("money"));
    }

    /** Opens the main screen on the user centre (it refreshes the app's user with get_user_info). */
    public MainActivity userCentre() {
        // Extra "index" 3 selects the user centre.
        MainActivity main = launch(MainActivity.class, new Intent().putExtra("index", 3));
        run(1500);
        return main;
    }

    /** Opens the article at index of a channel's feed as NewsListFragment does (catid = the channel). */
    public Article openArticle(String catid, int index) throws IOException {
        // The detail screen reads the channel from article.catid, which is set here as
        // NewsListFragment would set it.
        Article article = JsonUtils.toList(items("article_list", "catid=" + catid), Article.class).get(index);
        article.catid = catid;
        launch(ArticleDetailActivity.class, new Intent(app, ArticleDetailActivity.class)
                .putExtra("class", ArticleDetailFragment.class.getName())
                .putExtra("time", System.currentTimeMillis()).putExtra("item", article));
        run(1000);
        return article;
    }

    /** Calls a JS bridge handler of the top screen's web view by name, as its page's script would. */
    public void js(String handler, String data) {
        // A false answer means no handler has that name, and the test fails instead of silently
        // doing nothing.
        if (!((com.github.lzyzsd.jsbridge.BridgeWebView) view("webview")).dispatch(handler, data)) {
            throw new AssertionError("no JS handler " + handler);
        }
        run(1500);
    }

    /** The parameter values ("v1|v2|...") of the app's successful requests of that action, from its request log (net table). */
    public List<String> sent(String action) {
        List<String> values = new ArrayList<>();
        try (android.database.Cursor c = app.getContentResolver().query(com.quavanor.zsalary.record.db.DbTable.NET_URI,
                new String[]{"url_values"}, "action=? AND status=1", new String[]{action}, "_id")) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    public <T extends Activity> T launch(Class<T> cls, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible. Window
        // focus is added for views that wait for it.
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controller.windowFocusChanged(true);
        stack.add(controller);
        say("[screen] " + cls.getSimpleName());
        return controller.get();
    }

    /** Keeps the app going for about ms milliseconds: looper, real time for the network, started activities. */
    public void run(long ms) {
        // Sleeps 50 ms and idles the looper by as much, so real network answers and the looper
        // clock advance together. For example, ms 1500 gives 30 steps.
        for (long t = 0; t < ms; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            follow();
        }
    }

    @SuppressWarnings("unchecked")
    private void follow() {
        Intent next;
        // services is tested first, so when it is off, started services stay queued for the tests
        // to run themselves.
        while (services && (next = shadowOf(app).getNextStartedService()) != null) {
            try {
                // startCommand with flags 0 and start id 1.
                Robolectric.buildService((Class<android.app.Service>) Class.forName(next.getComponent().getClassName()), next).create().startCommand(0, 1);
                say("[service] " + next.getComponent().getShortClassName());
            } catch (ClassNotFoundException e) {
                say("[service] " + next);
            }
        }
        // Each started activity becomes the new top. An unknown class, or an intent with no
        // component, is only reported.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            try {
                launch((Class<Activity>) Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException | NullPointerException e) {
                say("[intent] " + next);
            }
        }
        // Goes from the top down, so a removal does not shift the entries still to be checked.
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (stack.get(i).get().isFinishing()) {
                Activity done = stack.get(i).get();
                // A result is only passed back when an activity lies below the finishing one.
                if (i > 0 && shadowOf(done).getResultIntent() != null) {
                    // the result it set goes back to the activity that started it for a result
                    shadowOf(stack.get(i - 1).get()).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
                }
                stack.remove(i).pause().stop().destroy();
                // After the removal, i == stack.size() means the removed one was the top, so the
                // one below is resumed.
                if (i == stack.size() && !stack.isEmpty()) {
                    stack.get(stack.size() - 1).resume();
                    say("[screen] " + top().getClass().getSimpleName());
                }
            }
        }
        StringBuilder notes = new StringBuilder();
        for (android.app.Notification n : shadowOf((android.app.NotificationManager) app.getSystemService(android.content.Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            notes.append(shadowOf(n).getContentTitle()).append(' ').append(shadowOf(n).getContentText()).append("; ");
        }
        // Reported only on a change to a non-empty set. lastNotes also follows an empty set, so
        // notifications that come back after being cleared are reported again.
        if (!notes.toString().equals(lastNotes) && notes.length() > 0) {
            say("[notification] " + notes);
        }
        lastNotes = notes.toString();
        if (!clip().equals(lastClip)) {
            lastClip = clip();
            say("[clipboard] " + lastClip);
        }
        // Compares counts, not texts, so a repeated identical toast is still reported.
        if (ShadowToast.shownToastCount() != toasts) {
            toasts = ShadowToast.shownToastCount();
            say("[toast] " + ShadowToast.getTextOfLatestToast());
        }
        Dialog dialog = dialog();
        // Compared by identity: each new dialog is reported once.
        if (dialog != null && dialog != lastDialog) {
            say("[dialog] " + texts(dialog.getWindow().getDecorView()));
            lastDialog = dialog;
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
    }

    /** The dialog shown over the screen, or null. */
    private static Dialog dialog() {
        // The latest dialog counts only while it shows; a dismissed one gives null.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    public View view(String idName) {
        // 0 when the app has no id of that name.
        int id = app.getResources().getIdentifier(idName, "id", app.getPackageName());
        // A showing dialog is searched first, then the top screen.
        View v = dialog() != null ? first(dialog().getWindow().getDecorView(), id, idName) : null;
        return v != null ? v : first(top().getWindow().getDecorView(), id, idName);
    }

    /** The first view with that id on the screen, else the first one in the window. */
    private static View first(View root, int id, String idName) {
        List<View> found = shown(root, id, idName);
        // Prefers a view on the screen. Otherwise findViewById may return a hidden or off-screen
        // view, or null.
        return !found.isEmpty() && found.get(0).getGlobalVisibleRect(new android.graphics.Rect()) ? found.get(0) : root.findViewById(id);
    }

    /** The views with that id (or else showing that text) that are shown, those on the screen first. */
    private static List<View> shown(View root, int id, String text) {
        List<View> found = new ArrayList<>();
        collect(root, id, text, found);
        // The sort is stable. On-screen views (false) come before off-screen ones, and each group
        // keeps tree order.
        found.sort(java.util.Comparator.comparing(v -> !v.getGlobalVisibleRect(new android.graphics.Rect())));
        return found;
    }

    /** The text of the TextView with that id. */
    public String text(String idName) {
        return ((TextView) view(idName)).getText().toString();
    }

    public void type(String idName, String text) {
        android.text.Editable editable = ((TextView) view(idName)).getEditableText();
        // Replaces the whole text, firing the text watchers as typing would.
        editable.replace(0, editable.length(), text);
        run(100);
    }

    public void click(String idName) {
        tap(view(idName));
    }

    /** As a finger's tap: a disabled view takes no click. */
    private void tap(View v) {
        // performClick ignores the enabled state, hence the check.
        if (v.isEnabled()) v.performClick();
        run(300);
    }

    /** Clicks the n-th view (from 0) with that id, or else the view that shows that text (or its clickable parent). */
    public void click(String idOrText, int n) {
        int id = app.getResources().getIdentifier(idOrText, "id", app.getPackageName());
        // With id 0 the views are matched by trimmed text instead. n counts the on-screen matches
        // first, and an n past the matches throws.
        View v = shown((dialog() != null ? dialog().getWindow() : top().getWindow()).getDecorView(), id, idOrText).get(n);
        // Climbs to the nearest clickable ancestor, such as a row holding the matched text.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        tap(v);
    }

    private static void collect(View v, int id, String text, List<View> found) {
        // A view that is not VISIBLE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // scrolls go on (a pager's smooth move) as a drawn frame would let them, so that what is on the screen is known
        v.computeScroll();
        // id 0 means matching by text.
        if (id != 0 ? v.getId() == id : v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            found.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), id, text, found);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T find(View v, Class<T> cls) {
        if (cls.isInstance(v)) {
            return (T) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T t = find(((ViewGroup) v).getChildAt(i), cls);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Clicks a row of a list (an AdapterView, or the RecyclerView stand-in inside the view with that id). */
    public void item(String idName, int position) {
        AdapterView<?> list = find(view(idName), AdapterView.class);
        if (list == null) {
            // The RecyclerView row must be laid out, or findViewByPosition gives null.
            find(view(idName), android.support.v7.widget.RecyclerView.class).getLayoutManager().findViewByPosition(position).performClick();
        } else {
            // The child index is relative to the first visible row, so position must be on screen.
            View row = list.getChildAt(position - list.getFirstVisiblePosition());
            // A row with its own click listener takes a real click; otherwise the list's item
            // click is called.
            if (row.hasOnClickListeners()) {
                row.performClick();
            } else {
                list.performItemClick(row, position, 0);
            }
        }
        run(300);
    }

    /** Presses a row of the list in ID long, drags it onto another row and lets it go there. */
    public void drag(String idName, int from, int to) {
        AdapterView<?> grid = find(view(idName), AdapterView.class);
        // The long click starts the drag; the position is also passed as the id.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(from), from, from);
        run(300);
        // Moves to the target row's centre, then waits for the grid's animations before letting
        // go.
        touch(grid, android.view.MotionEvent.ACTION_MOVE, grid.getChildAt(to));
        run(800);
        touch(grid, android.view.MotionEvent.ACTION_UP, grid.getChildAt(to));
        run(500);
    }

    private static void touch(View grid, int action, View at) {
        long now = android.os.SystemClock.uptimeMillis();
        // Coordinates are relative to the grid, at the centre of the row, with meta state 0.
        android.view.MotionEvent ev = android.view.MotionEvent.obtain(now, now, action, at.getLeft() + at.getWidth() / 2f, at.getTop() + at.getHeight() / 2f, 0);
        grid.dispatchTouchEvent(ev);
        // Returned to MotionEvent's pool after dispatch.
        ev.recycle();
    }

    /** Scrolls the list inside the view with that id to its end, as a user's swipe up would. */
    public void end(String idName) {
        android.widget.AbsListView list = find(view(idName), android.widget.AbsListView.class);
        if (list != null) {
            // Falls back to a ScrollView when there is no AbsListView.
            list.setSelection(list.getCount() - 1);
        } else {
            find(view(idName), android.widget.ScrollView.class).fullScroll(View.FOCUS_DOWN);
        }
        // Leaves time for a load-more request to answer.
        run(1500);
    }

    public void page(String idName, int index) {
        ((android.support.v4.view.ViewPager) view(idName)).setCurrentItem(index);
        run(500);
    }

    public void dialogButton(int which) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        run(300);
    }

    public void back() {
        top().onBackPressed();
        run(300);
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The text in the clipboard ("" when empty). */
    public String clip() {
        CharSequence text = ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText();
        // getText gives null when the clipboard is empty.
        return text == null ? "" : text.toString();
    }

    /** Whether a BadgerImageView shows its red dot. */
    public static boolean badge(View view) throws ReflectiveOperationException {
        // getDeclaredField finds the field only when the view's own class declares it, not a
        // superclass.
        java.lang.reflect.Field field = view.getClass().getDeclaredField("badgerEnable");
        field.setAccessible(true);
        return field.getBoolean(view);
    }

    /** The visible texts of the top screen (and a dialog over it). */
    public String texts() {
        return texts(false);
    }

    private String texts(boolean onScreen) {
        String s = texts(top().getWindow().getDecorView(), onScreen);
        // Dialog texts follow " || ".
        return dialog() != null ? s + " || " + texts(dialog().getWindow().getDecorView(), onScreen) : s;
    }

    public static String texts(View v) {
        return texts(v, false);
    }

    /** The texts of a view's tree that are shown (or only those on the screen, not scrolled or moved out of it). */
    public static String texts(View v, boolean onScreen) {
        StringBuilder sb = new StringBuilder();
        collect(v, sb, onScreen);
        return sb.toString().trim();
    }

    private static void collect(View v, StringBuilder sb, boolean onScreen) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            // Errors appear as "[error: ...]" before the text; the tests look for these markers.
            if (((TextView) v).getError() != null) {
                sb.append("[error: ").append(((TextView) v).getError()).append("] ");
            }
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                // An empty text falls back to the hint.
                t = ((TextView) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                // Each text is trimmed, has its newlines flattened and ends with " | ".
                sb.append(t.toString().trim().replace('\n', ' ')).append(" | ");
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), sb, onScreen);
            }
        }
    }

    /** Prints the screen's texts and writes a PNG of it under target/screens. */
    public void show() {
        View decor = top().getWindow().getDecorView();
        // Files are numbered 01, 02 and so on in order, with the screen's class name.
        String name = String.format("%02d-%s.png", ++shots, top().getClass().getSimpleName());
        try {
            // At least 1x1, since createBitmap refuses zero sizes before layout.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        } catch (Exception e) {
            // On any failure the file name gives way to the reason, and the texts are still
            // printed.
            name = "(no picture: " + e + ")";
        }
        System.out.println("[" + top().getClass().getSimpleName() + "] " + texts(true) + "  -> " + name);
    }

    private void say(String s) {
        // Output is printed only when verbose is set.
        if (verbose) {
            System.out.println(s);
        }
    }
}
