/*
 * Exercises ChatActivity against the test backend. Each Student opens its own socket.io client,
 * logs in as a student and queues what the server pushes on new_msg, so a test can check what the
 * teacher sent and push replies back. Most tests follow one path: log in as the teacher, open the
 * chat, wait for the six-row history, act through the views, then assert both the rows on screen
 * and the JSON the student received. Idle time is simulated by advancing the main looper's clock.
 * Every Student socket is closed after each test so none carry over.
 */
package com.valderen.teacher.module.consult.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rance.chatui.enity.FullImageInfo;
import com.rance.chatui.enity.MessageInfo;
import com.rance.chatui.ui.activity.FullImageActivity;
import com.rance.chatui.util.MediaManager;
import com.valderen.teacher.R;
import com.valderen.teacher.common.http.HttpUtils;
import com.valderen.teacher.module.MainActivity;
import com.valderen.teacher.support.AppTestCase;
import com.valderen.teacher.support.Backend;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import javax.imageio.ImageIO;

import io.socket.client.IO;
import io.socket.client.Socket;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The chat with one student over the history, the socket and the uploads. */
public class ChatActivityTest extends AppTestCase {

    /**
     * The teacher's user id, used as the receiver whenever a Student sends.
     */
    private static final String TEACHER = "20001";
    /**
     * Every Student created during a test, kept so closeStudents can close their sockets.
     */
    private final List<Student> students = new ArrayList<>();

    @After
    public void closeStudents() {
        for (Student student : students) {
            student.socket.close();
        }
    }

    @Test
    public void theTeacherChatsWithAStudentByTextImageAndVoice() throws Exception {
        logInAsTeacher();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.tab_student).performClick();
        // Found through the whole activity's view tree, so this is the list inside the students
        // tab fragment.
        RecyclerView studentList = main.findViewById(R.id.rv_consult_list);
        waitFor("the students", () -> studentList.getChildCount() == 3);
        studentList.getChildAt(0).performClick();
        ChatActivity chat = follow(ChatActivity.class);
        RecyclerView list = chat.findViewById(R.id.chat_list);
        // Six rows is the seeded history of this conversation; later counts such as 9 and 10 build
        // on it.
        waitFor("the history", () -> list.getAdapter().getItemCount() == 6);
        assertEquals("小明", ((TextView) chat.findViewById(R.id.tv_nav_bar_title)).getText());
        // The student connects after the chat has opened. The sync in its constructor ensures the
        // login has been handled before the teacher sends anything.
        Student student = student("30001");

        ((EditText) chat.findViewById(R.id.edit_text)).setText("先画出函数图像");
        chat.findViewById(R.id.emotion_send).performClick();
        // The student receives a new_msg with status 0 whose data carries contentType 1 for text;
        // the image and voice checks below expect 2 and 3.
        JSONObject text = student.next("the text").getJSONObject("data");
        assertEquals(1, text.getInt("contentType"));
        assertEquals("先画出函数图像", text.getString("content"));

        chat.findViewById(R.id.emotion_add).performClick();
        // Flushes the main looper so the function panel opened by emotion_add is laid out before
        // its photo button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        chat.findViewById(com.rance.chatui.R.id.chat_function_photo).performClick();
        // The picker is never shown: its request is taken from the shadow and answered with a
        // local file URI.
        Intent pick = shadowOf(chat).getNextStartedActivityForResult().intent;
        // A 2560 by 1920 image, so the uploaded width can be compared with the source.
        File photo = photo(chat, 2560, 1920);
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        JSONObject image = student.next("the image").getJSONObject("data");
        assertEquals(2, image.getInt("contentType"));
        BufferedImage uploaded = ImageIO.read(new ByteArrayInputStream(download(image.getString("content"))));
        // The upload is downloaded again by its URL, and its width must be 1280, so the 2560 px
        // source was scaled down before it was sent.
        assertEquals("compressed to 1280 px", 1280, uploaded.getWidth());

        chat.findViewById(R.id.emotion_voice).performClick();
        View voiceText = chat.findViewById(R.id.voice_text);
        touch(voiceText, MotionEvent.ACTION_DOWN);
        // Pressing the voice button must create exactly one cache file whose name starts with
        // voice_. The test overwrites it with known bytes so the download can be compared exactly.
        File[] recordings = chat.getCacheDir().listFiles((dir, name) -> name.startsWith("voice_"));
        assertEquals(1, recordings.length);
        Files.write(recordings[0].toPath(), "a recorded m4a".getBytes(StandardCharsets.UTF_8));
        touch(voiceText, MotionEvent.ACTION_UP);
        JSONObject voice = student.next("the voice").getJSONObject("data");
        assertEquals(3, voice.getInt("contentType"));
        assertEquals("a recorded m4a", new String(download(voice.getString("content")), StandardCharsets.UTF_8));
        // The 6 history rows plus the text, image and voice rows make 9.
        waitFor("the three sent rows", () -> list.getAdapter().getItemCount() == 9);

        student.send(TEACHER, "谢谢老师", 1);
        waitFor("the student's message", () -> list.getAdapter().getItemCount() == 10);
        // Rows 6 to 9: the teacher's three rows sit on the right and the student's reply on the
        // left.
        assertEquals("R 先画出函数图像|R image|R voice|L 谢谢老师", rows(list, 6, 10));
        // The students tab reloads: reading the chat zeroed 小明's total, the new message counts 1.
        TextView unread = studentList.getChildAt(0).findViewById(R.id.tv_unread);
        waitFor("the reloaded students list", () -> unread.getText().toString().equals("1"));

        String voiceUrl = voice.getString("content");
        // Registers the voice URL with ShadowMediaPlayer as 1000 ms long, so playback can finish
        // under the simulated clock.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voiceUrl), new ShadowMediaPlayer.MediaInfo(1000, 0));
        // row scrolls position 8, the voice row, into view before the click.
        row(list, 8).findViewById(R.id.iv_chat_voice).performClick();
        assertEquals(voiceUrl, MediaManager.getFilePath());
        // Advancing 2 s of looper time runs past the 1 s clip, so MediaManager must report
        // playback as ended.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue("played to the end", MediaManager.isPause());

        // Row 2 is the image in the seeded history. Clicking it posts a sticky FullImageInfo that
        // carries the image URL.
        row(list, 2).findViewById(R.id.iv_chat_image).performClick();
        FullImageInfo full = EventBus.getDefault().getStickyEvent(FullImageInfo.class);
        assertTrue(full.getImageUrl().endsWith("/static/homework-1.png"));
        follow(FullImageActivity.class);
        // The sticky event is gone once FullImageActivity has opened, so that screen removes it.
        assertNull(EventBus.getDefault().getStickyEvent(FullImageInfo.class));
    }

    @Test
    public void theStudentsRowsSitLeftAndOwnRowsRightByContentType() throws Exception {
        logInAsTeacher();
        Student student = student("30001");
        // Sent before the chat opens, so this voice message joins the end of the history and makes
        // 7 rows.
        student.send(TEACHER, "/static/voice-1.m4a", 3);
        ChatActivity chat = open("30001");
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 7);
        // The side shows who sent each row. Image and voice rows come from contentType, not from
        // the content string.
        assertEquals("L 老师好，我想问一道函数题。|R 你好，请把题目发过来。|L image|R 先求定义域，再看单调性。"
                + "|L 明白了，谢谢老师！|L 老师，明天的课几点开始？|L voice", rows(list, 0, 7));

        ((EditText) chat.findViewById(R.id.edit_text)).setText("好的");
        chat.findViewById(R.id.emotion_send).performClick();
        // Consumed so the teacher's text does not stay in the received queue.
        student.next("the teacher's text");
        // A message from another student to the same teacher must not reach this chat. The count
        // goes from 8 to 11 with only this student's three messages.
        student("30003").send(TEACHER, "另一位学生的消息", 1);
        student.send(TEACHER, "/static/homework-2.png", 2);
        student.send(TEACHER, "/static/voice-2.m4a", 3);
        student.send(TEACHER, "收到", 1);
        waitFor("the student's messages", () -> list.getAdapter().getItemCount() == 11);
        assertEquals("R 好的|L image|L voice|L 收到", rows(list, 7, 11));
    }

    @Test
    public void afterThreeIdleMinutesThePopupOffersToContinueOrCancel() throws Exception {
        logInAsTeacher();
        ChatActivity chat = open("30001");
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 6);
        Student student = student("30001");
        // 170 s is under the three-minute limit, so no popup yet.
        idle(170);
        assertNull(popup(chat));

        // Sending and receiving each start the count again.
        ((EditText) chat.findViewById(R.id.edit_text)).setText("还在吗");
        chat.findViewById(R.id.emotion_send).performClick();
        student.next("the teacher's text");
        idle(170);
        assertNull(popup(chat));
        student.send(TEACHER, "在的", 1);
        waitFor("the student's message", () -> list.getAdapter().getItemCount() == 8);
        idle(170);
        assertNull(popup(chat));
        // 170 + 15 = 185 s since the student's message, past 180 s, so the popup now shows.
        idle(15);
        View popup = popup(chat);
        assertNotNull("the idle popup", popup);
        assertEquals("亲，您还在么", ((TextView) popup.findViewById(R.id.pop_chat_tip_title)).getText());

        // 继续咨询 opens a new socket: the next message reaches the student again.
        popup.findViewById(R.id.pop_chat_tip_continue).performClick();
        // Continuing dismisses the popup.
        assertNull(popup(chat));
        ((EditText) chat.findViewById(R.id.edit_text)).setText("继续");
        chat.findViewById(R.id.emotion_send).performClick();
        assertEquals("继续", student.next("the text after continuing").getJSONObject("data").getString("content"));

        // 185 s without activity since the last sent text brings the popup back. Its back button
        // closes it and finishes the chat.
        idle(185);
        popup(chat).findViewById(R.id.pop_chat_tip_back).performClick();
        assertNull(popup(chat));
        assertTrue(chat.isFinishing());
    }

    @Test
    public void serverStatusesShowAToastOrADialogThatClosesTheChat() throws Exception {
        logInAsTeacher();
        ChatActivity chat = open("30001");
        waitFor("the history", () -> ((RecyclerView) chat.findViewById(R.id.chat_list)).getAdapter().getItemCount() == 6);
        // A MessageInfo posted on the default EventBus is sent like a typed message. A
        // single-space text is answered with status 100100, which shows as a toast.
        MessageInfo blank = new MessageInfo();
        blank.setFileType("text");
        blank.setContent(" ");
        EventBus.getDefault().post(blank);
        waitFor("the 100100 toast", () -> latestToast().equals("消息内容不能为空"));
        // That status keeps the chat open, unlike the closing status below.
        assertFalse(chat.isFinishing());

        // The stand-in never sends 100201: hand it to the socket's listener.
        Socket socket = ReflectionHelpers.getField(chat, "mSocket");
        // Calls the first new_msg listener directly with a status 100201 payload, as if the server
        // had pushed it.
        socket.listeners("new_msg").get(0).call(new JSONObject().put("status", 100201).put("msg", "咨询已结束"));
        closeByDialog(chat, "咨询已结束");

        // 39999 has no student on the backend, so the history request ends in a toast. The chat
        // stays open until the dialog.
        ChatActivity unknown = open("39999");
        waitFor("the failed history", () -> latestToast().equals("该学生不存在"));
        ((EditText) unknown.findViewById(R.id.edit_text)).setText("你好");
        unknown.findViewById(R.id.emotion_send).performClick();
        // With no history, the list holds only the row that was just sent.
        assertEquals("the sent row shows without a history", 1,
                ((RecyclerView) unknown.findViewById(R.id.chat_list)).getAdapter().getItemCount());
        closeByDialog(unknown, "该学生不存在");
    }

    @Test
    public void aVoiceUploadThatEndsAfterLeavingTheChatIsDropped() throws Exception {
        logInAsTeacher();
        ChatActivity chat = open("30001");
        RecyclerView list = chat.findViewById(R.id.chat_list);
        waitFor("the history", () -> list.getAdapter().getItemCount() == 6);
        chat.findViewById(R.id.emotion_voice).performClick();
        View voiceText = chat.findViewById(R.id.voice_text);
        touch(voiceText, MotionEvent.ACTION_DOWN);
        File[] recordings = chat.getCacheDir().listFiles((dir, name) -> name.startsWith("voice_"));
        Files.write(recordings[0].toPath(), "a recorded m4a".getBytes(StandardCharsets.UTF_8));
        touch(voiceText, MotionEvent.ACTION_UP);
        // Leaves the chat while the voice upload is still running.
        chat.onBackPressed();

        // Reads the app's shared OkHttp client so the test can wait until its calls have finished.
        OkHttpClient client = ReflectionHelpers.getStaticField(HttpUtils.class, "sClient");
        waitFor("the upload's answer", () -> client.dispatcher().runningCallsCount() == 0);
        // Still the 6 history rows: the upload that finished after leaving added no row.
        assertEquals(6, list.getAdapter().getItemCount());
    }

    @Test
    public void aClosedChatLeavesNoIdleTickQueued() {
        logInAsTeacher();
        ChatActivity.toChatActivity(launch(Activity.class), "30001", "0", "2");
        // Built with an ActivityController so the test itself can drive pause, stop and destroy.
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, nextStartedIntent()).setup();
        ChatActivity chat = controller.get();
        waitFor("the history", () -> ((RecyclerView) chat.findViewById(R.id.chat_list)).getAdapter().getItemCount() == 6);
        Handler handler = chat.handler;
        // While the chat is open, its idle tick is scheduled on the handler.
        assertTrue(handler.hasCallbacks(chat.runnable));
        controller.pause().stop().destroy();
        // After destroy, the tick must no longer be queued.
        assertFalse(handler.hasCallbacks(chat.runnable));
    }

    /**
     * Holds the dialog already handled, so a second closeByDialog waits for a new dialog instead
     * of matching the old one.
     */
    private AlertDialog lastDialog;

    private void closeByDialog(ChatActivity chat, String message) {
        waitFor("the dialog " + message, () -> ShadowAlertDialog.getLatestAlertDialog() != lastDialog);
        lastDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(message, shadowOf(lastDialog).getMessage().toString());
        // The negative button ends the chat. The looper is then flushed so the finish runs before
        // it is checked.
        lastDialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(chat.isFinishing());
    }

    /**
     * Opens the chat through its static starter from a bare Activity, then follows the started
     * ChatActivity.
     */
    private ChatActivity open(String userId) {
        ChatActivity.toChatActivity(launch(Activity.class), userId, "0", "2");
        return follow(ChatActivity.class);
    }

    /**
     * Advances the main looper's clock and runs every delayed task due within that span, such as
     * the idle timer.
     */
    private static void idle(int seconds) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The idle popup's content while it is showing, else null. */
    private static View popup(Activity activity) {
        // The popup is added to the window manager, not to the activity's content, so it is
        // searched for among all views attached there.
        ShadowWindowManagerImpl windows = Shadow.extract(activity.getWindowManager());
        for (View view : windows.getViews()) {
            if (view.findViewById(R.id.pop_chat_tip_continue) != null) {
                return view;
            }
        }
        return null;
    }

    /** The laid-out row at the position, scrolled into view. */
    private static View row(RecyclerView list, int position) {
        // RecyclerView lays out only visible rows, so the list is scrolled and the looper flushed
        // before the holder is looked up.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    /** "L" or "R" (the side of the avatar) and the text, or which of image and voice the row shows. */
    private static String rows(RecyclerView list, int from, int to) {
        StringBuilder text = new StringBuilder();
        for (int i = from; i < to; i++) {
            View row = row(list, i);
            // A row counts as left when its first child is the avatar; any other first child
            // counts as right.
            boolean left = ((ViewGroup) row).getChildAt(0).getId() == R.id.iv_chat_header;
            // Image is checked before voice and text, so a row showing an image reads as "image"
            // whatever its text holds.
            String shown = row.findViewById(R.id.iv_chat_image).getVisibility() == View.VISIBLE ? "image"
                    : row.findViewById(R.id.iv_chat_voice).getVisibility() == View.VISIBLE ? "voice"
                    : ((TextView) row.findViewById(R.id.tv_chat_content)).getText().toString();
            text.append(i > from ? "|" : "").append(left ? "L " : "R ").append(shown);
        }
        return text.toString();
    }

    private static void touch(View view, int action) {
        // Each call sends one event with equal down and event times, at point 10,10 inside the
        // view.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 10, 10, 0));
    }

    private static File photo(Activity activity, int width, int height) throws Exception {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Red grows across and green grows down, so the picture is not uniform. At x =
                // 2559 of 2560, red is 2559 * 255 / 2560 = 254.
                image.setRGB(x, y, (x * 255 / width) << 16 | (y * 255 / height) << 8);
            }
        }
        // Written to the external cache, and its file URI is returned as the picker's result.
        File file = new File(activity.getExternalCacheDir(), "photo.png");
        ImageIO.write(image, "png", file);
        return file;
    }

    private static byte[] download(String url) throws Exception {
        // A fresh client, separate from the app's, fetches the uploaded content; any status other
        // than 200 fails the test.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(200, response.code());
            return response.body().bytes();
        }
    }

    /** A student logged in on the chat socket with a client of their own. */
    private Student student(String userId) throws Exception {
        // Registered so closeStudents closes its socket after the test.
        Student student = new Student(userId);
        students.add(student);
        return student;
    }

    private static final class Student {
        /**
         * Pushes with status 0 go to received and any other status to errors; sync drains errors,
         * and next drains received.
         */
        final BlockingQueue<JSONObject> received = new LinkedBlockingQueue<>();
        final BlockingQueue<JSONObject> errors = new LinkedBlockingQueue<>();
        final Socket socket;

        Student(String userId) throws Exception {
            IO.Options options = new IO.Options();
            options.transports = new String[]{"websocket"}; // no polling, so no upgrade
            socket = IO.socket(Backend.socketUrl(), options);
            socket.on("new_msg", args -> {
                JSONObject message = (JSONObject) args[0];
                (message.optInt("status") == 0 ? received : errors).add(message);
            });
            socket.connect();
            // Logs in with a token built from the user id.
            socket.emit("login", "student-token-" + userId, "ordinaryUser", "1.1", "consultation_type", "2");
            // Returns only after the server has handled the login.
            sync();
        }

        /** Sends a message and waits until the server has taken it. */
        void send(String to, String content, int contentType) {
            // Sends the receiver id, content and contentType, followed by fixed values.
            socket.emit("consultation", to, content, contentType, "ordinaryUser", "0", "2");
            sync();
        }

        /** The server answers an empty message with 100100 once it has taken everything before. */
        private void sync() {
            socket.emit("consultation", TEACHER, "", 1, "ordinaryUser", "0", "2");
            // Takes exactly one error and requires it to be 100100; any other status fails here
            // instead of staying queued.
            waitFor("the server's answer", () -> !errors.isEmpty());
            assertEquals(100100, errors.poll().optInt("status"));
        }

        JSONObject next(String what) {
            // Waits for a message and removes it, so each call consumes exactly one.
            waitFor(what, () -> !received.isEmpty());
            return received.poll();
        }
    }
}
