package garvidor.companyapp.training.Base_Partion;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.exoplayer2.BasePlayer;
import com.google.android.exoplayer2.DefaultLoadControl;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.util.Util;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import garvidor.companyapp.training.BaseModel.Obj_File;
import garvidor.companyapp.training.Base_Partion.Fav_File.Dialog.Dialog_FavFile;
import garvidor.companyapp.training.Base_Partion.Splash.Model.Obj_Configs;
import garvidor.companyapp.training.Base_Partion.Splash.Splash;
import garvidor.companyapp.training.Base_Partion.Training.Model.Obj_ViewFile;
import garvidor.companyapp.training.Component.ClsSharedPreference;
import garvidor.companyapp.training.Component.Dialog_Custom;
import garvidor.companyapp.training.Component.Global;
import garvidor.companyapp.training.Component.WaterMarkMovable;
import garvidor.companyapp.training.Data.DbAdapter;
import garvidor.companyapp.training.R;
import garvidor.companyapp.training.Service.PlayerService;
import garvidor.companyapp.training.utils.EncryptedFileDataSourceFactory;

public class Act_VideoPlayer extends AppCompatActivity implements Player.EventListener, SimpleExoPlayer.VideoListener {

    private Context contInst;
    private static int PAUSE_TIME_OUT = 5000;
    private String file_name, id_file, time_file, id_course, img_course, name_file, name_course, name_train, id_train, img_file, img_train, type = "";
    private boolean pause_video = false;
    public TrackSelector trackSelector;
    private Dialog_Custom Dialog_CustomeInst;
    public MediaSource mediaSource;
    public SimpleExoPlayer exoPlayer;
    private ProgressDialog mProgressDialog;
    private PhoneStateListener phoneStateListener;
    private String end_date = "";
    private String start_date = "";
    private int time_video = 0;
    private int hasWaterMark = -1;
    public Handler handler = new Handler();
    @BindView(R.id.pb_loading)
    public ProgressBar pb_loading;
    @BindView(R.id.exo_player_view)
    public SimpleExoPlayerView videoplay;
    public DefaultBandwidthMeter bandwidthMeter;
    public DataSource.Factory dataSourceFactory;
    public TrackSelection.Factory trackSelectionFactory;
    public long seekPosition = 0;

    @BindView(R.id.tvWait)
    public TextView tvWait;

    @BindView(R.id.tv_favfile)
    public TextView tv_favfile;

    @BindView(R.id.rl_favfile)
    public RelativeLayout rl_favfile;

    @BindView(R.id.rlSizeWaterMark)
    public RelativeLayout rlSizeWaterMark;

    public Thread playbackThread;
    public int completeCount = 0;
    private ImageView ivResizeMode;
    private ImageView mFullScreenIcon;
    private List<Integer> arrayTime = new ArrayList<>();
    private ImageButton btnPrev;
    private ImageButton btnNext;
    private List<Obj_File> courseVideosList = new ArrayList<>();
    private int currentVideoIndex = -1;
    private TextView tvSpeed;
    private List<Obj_Configs> configs;

    private DbAdapter dbAdapter;
    private ClsSharedPreference sharedPreference;
    public static final String AES_ALGORITHM = "AES";
    public static final String AES_TRANSFORMATION = "AES/CTR/NoPadding";
    private Cipher mCipher;
    private int key_number = 0;
    public Obj_ViewFile viewFile = null;
    public WaterMarkMovable waterMark = null;

    /**
     * Applies a new resize mode to the video view and saves it to shared preferences.
     *
     * @param newResizeModeIndex Index of the resize mode (1-4, anything else means 0).
     * @return The index of the applied resize mode.
     */
    private int getNewResizeMode(int newResizeModeIndex) {
        int newResizeMode = 0;
        int drawableId = R.drawable.ic_resize_fit; // Fit (Default)

        switch (newResizeModeIndex) {
            case 1:
                newResizeMode = 1;
                drawableId = R.drawable.ic_resize_fix_width; // Fix width
                break;
            case 2:
                newResizeMode = 2;
                drawableId = R.drawable.ic_resize_fix_height; // Fix height
                break;
            case 3:
                newResizeMode = 3;
                drawableId = R.drawable.ic_resize_fill; // Fill
                break;
            case 4:
                newResizeMode = 4;
                drawableId = R.drawable.ic_resize_zoom; // Zoom
                break;
        }

        sharedPreference.setLastResizeMode(newResizeMode);

        ivResizeMode.setImageDrawable(getResources().getDrawable(drawableId));

        return newResizeMode;
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
        setContentView(R.layout.activity_video_player);
        ButterKnife.bind(this);

        contInst = this;

        dbAdapter = new DbAdapter(this);
        sharedPreference = new ClsSharedPreference(contInst);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setConfigs();

        checkRunningAudioPlayer();
    }

    private void setConfigs() {
        try {
            configs = Splash.GetConfigs(contInst);

            // Hide favorite button if config 19 is disabled
            if (configs.get(19).getType() == 20) {
                if (configs.get(19).getStatus() == 0) {
                    rl_favfile.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks if a specific service is currently running on the device.
     *
     * @param serviceClass The class of the service to check
     * @return True if the service is running, false otherwise
     */
    private boolean isMyServiceRunning(Class<?> serviceClass) {
        // Get the ActivityManager system service
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);

        // Iterate through all running services
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            // Check if the running service's class name matches the target service class
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checks if there is a running audio player service and handles the result accordingly.
     * Shows a confirmation dialog if audio player is running, otherwise proceeds with initialization.
     */
    private void checkRunningAudioPlayer() {
        // Check if audio player service is currently running
        if (isMyServiceRunning(PlayerService.class)) {
            // Create and configure confirmation dialog
            Dialog_CustomeInst = new Dialog_Custom(contInst, this::onDialogOkClick, this::onDialogCancelClick);
            Dialog_CustomeInst.setCanceledOnTouchOutside(false);
            Dialog_CustomeInst.setCancelable(false);
            Dialog_CustomeInst.setTitle("توقف پخش");
            Dialog_CustomeInst.setMessag("پخش فایل صوتی متوقف شود؟");
            Dialog_CustomeInst.setOkText("بلی");
            Dialog_CustomeInst.setCancelText("نه،ادامه بده");
            Dialog_CustomeInst.show();
        } else {
            // If no audio player is running, proceed with initialization
            initi();
        }
    }

    //View --------------------------------------------------------------------------------------------------------
    @OnClick(R.id.tv_favfile)
    public void tv_favfile() {
        exoPlayer.setPlayWhenReady(false);
        time_file = String.valueOf(exoPlayer.getCurrentPosition());
        String final_time_file = String.valueOf(exoPlayer.getDuration());

        Intent intent = new Intent(contInst, Dialog_FavFile.class);
        intent.putExtra("time_file", time_file);
        intent.putExtra("final_time_file", final_time_file);
        intent.putExtra("link_file", file_name);
        intent.putExtra("name_file", name_file);
        intent.putExtra("id_file", id_file);
        intent.putExtra("course_name", name_course);
        intent.putExtra("id_course", id_course);
        intent.putExtra("train_name", name_train);
        intent.putExtra("id_train", id_train);
        intent.putExtra("train_img", img_train);
        intent.putExtra("course_img", img_course);
        intent.putExtra("img_file", img_file);
        intent.putExtra("type_file", "video");
        startActivity(intent);
    }

    @OnClick(R.id.btnRotate)
    public void screen_rotate() {
        // Get current screen orientation
        int currentOrientation = getRequestedOrientation();

        // Toggle between sensor portrait and sensor landscape orientations
        if (currentOrientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            // If currently sensor portrait, switch to sensor landscape
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        } else {
            // Otherwise switch to sensor portrait
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
    }

    private void initi() {
        // Initialize bandwidth meter for network speed estimation
        bandwidthMeter = new DefaultBandwidthMeter();

        // Create adaptive track selection factory using the bandwidth meter
        trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);

        // Initialize the track selector with the track selection factory
        trackSelector = new DefaultTrackSelector(trackSelectionFactory);

        // Configure a factory for obtaining DataSource instances
        dataSourceFactory = new DefaultDataSourceFactory(
                Act_VideoPlayer.this,
                bandwidthMeter,
                new DefaultHttpDataSourceFactory(
                        Util.getUserAgent(Act_VideoPlayer.this, getResources().getString(R.string.app_name)),
                        bandwidthMeter
                )
        );

        // Get references to the ExoPlayer's PlayerView
        PlayerView video_host = findViewById(R.id.exo_player_view);

        // Get reference to the fullscreen icon ImageView from the PlayerView
        mFullScreenIcon = video_host.findViewById(R.id.exo_fullscreen_icon);

        // Hide the fullscreen icon
        mFullScreenIcon.setVisibility(View.GONE);

        ivResizeMode = video_host.findViewById(R.id.ivResizeMode);
        ivResizeMode.setOnClickListener(v -> videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode() + 1)));
        videoplay.setResizeMode(getNewResizeMode(sharedPreference.getLastResizeMode()));
        tvSpeed = video_host.findViewById(R.id.tvSpeed);

        // Get the intent that started this activity
        Intent intent = getIntent();

        // Extract file, training, and course information from the intent
        time_file = intent.getStringExtra("time_file");
        name_file = intent.getStringExtra("name_file");
        name_train = intent.getStringExtra("name_train");
        name_course = intent.getStringExtra("name_course");
        id_file = intent.getStringExtra("id_file");
        id_train = intent.getStringExtra("id_train");
        id_course = intent.getStringExtra("id_course");
        img_file = intent.getStringExtra("img_file");
        img_course = intent.getStringExtra("course_img");
        img_train = intent.getStringExtra("train_img");

        // Open the database connection
        dbAdapter.open();

        // Retrieve the encryption key number for the file name
        key_number = dbAdapter.getKeyNumber(name_file);

        // Close the database connection
        dbAdapter.close();

        try {
            // Create a telephony listener to handle phone state changes
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // If state is RINGING, pause the player
                    if (state == TelephonyManager.CALL_STATE_RINGING) {
                        exoPlayer.setPlayWhenReady(false);
                    } else if (state != TelephonyManager.CALL_STATE_IDLE) {
                        // If state is OFFHOOK, pause the player
                        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                            exoPlayer.setPlayWhenReady(false);
                        }
                    }
                    super.onCallStateChanged(state, incomingNumber);
                }
            };

            // Get the TelephonyManager system service
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);

            // If TelephonyManager is not null, listen for call state changes using the phoneStateListener
            if (telephonyManager != null) {
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            }
        } catch (Exception e) {
            // Print stack trace if an exception occurs
            e.printStackTrace();
        }

        // Check if the intent has the 'favVisibility' extra to determine if the favorite view should be visible
        final boolean hasFavVisibility = getIntent().getBooleanExtra("favVisibility", false);

        if (hasFavVisibility) {
            // If the favorite visibility is true, show the 'tv_favfile' TextView
            tv_favfile.setVisibility(View.VISIBLE);
        } else {
            // If the favorite visibility is false, hide the 'tv_favfile' TextView
            tv_favfile.setVisibility(View.GONE);
        }

        // Get the layout parameters for the 'tvWait' TextView and set its bottom margin
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tvWait.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, Global.getSizeScreen(contInst) / 5);
        tvWait.setLayoutParams(layoutParams);

        // Define an array of permission strings needed for the app
        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.WAKE_LOCK};

        // Check if the app already has all the necessary permissions
        if (!hasPermissions(this, permissions)) {
            // If not, request the permissions from the user
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        // Retrieve the file name extra from the intent
        file_name = intent.getStringExtra("file_name");

        // Retrieve the file type extra from the intent
        type = intent.getStringExtra("type");

        // Request focus for the video player to handle user inputs
        videoplay.requestFocus();

        // Retrieve whether the file has a watermark
        hasWaterMark = getIntent().getIntExtra("watermarkable", 0);

        if (type == null) {
            type = "offline";
        }

        switch (type) {
            case "hls":
                if (file_name != null) {
                    file_name = file_name.replace(sharedPreference.get_file_url(), "");

                    bandwidthMeter = new DefaultBandwidthMeter();
                    dataSourceFactory = new DefaultDataSourceFactory(this, bandwidthMeter,
                            new DefaultHttpDataSourceFactory(Util.getUserAgent(this, "ExoPlayerDemo"), bandwidthMeter));

                    // Track selector for the HLS player
                    TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(new DefaultBandwidthMeter());
                    TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

                    exoPlayer = ExoPlayerFactory.newSimpleInstance(this, new DefaultRenderersFactory(this), trackSelector, new DefaultLoadControl());

                    // Build the MediaSource from the file's URI
                    mediaSource = new HlsMediaSource.Factory(dataSourceFactory).createMediaSource(Uri.parse(file_name.replace("http://", "https://")));
                    // Set the player for the video playback view
                    videoplay.setPlayer(exoPlayer);
                    videoplay.setControllerHideOnTouch(true);
                    videoplay.setControllerAutoShow(true);
                    videoplay.setUseController(true);
                    exoPlayer.prepare(mediaSource, false, false);
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    // Finish the activity if the file name is null
                    finish();
                    // Show a toast message indicating an error with the file content
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                }
                break;
            case "online":
                if (file_name != null) {
                    mediaSource = new ExtractorMediaSource(Uri.parse(file_name), dataSourceFactory, new DefaultExtractorsFactory(), handler, null);
                    exoPlayer = ExoPlayerFactory.newSimpleInstance(Act_VideoPlayer.this, trackSelector, new DefaultLoadControl());
                    videoplay.setPlayer(exoPlayer);
                    videoplay.setControllerHideOnTouch(true);
                    videoplay.setControllerAutoShow(true);
                    videoplay.setUseController(true);
                    exoPlayer.prepare(mediaSource, false, false);
                    exoPlayer.setPlayWhenReady(true);
                } else {
                    finish();
                    Toast.makeText(contInst, "خطا در محتوای فایل", Toast.LENGTH_SHORT).show();
                }
                break;
            case "channel":
                File videoFileChannel = Global.getProviderFindFile(contInst).getFileByType(file_name, -1);
                Uri sourceUriChannel = Uri.fromFile(videoFileChannel);
                mediaSource = buildMediaSource(sourceUriChannel);
                exoPlayer = ExoPlayerFactory.newSimpleInstance(contInst, trackSelector, new DefaultLoadControl());
                videoplay.setPlayer(exoPlayer);
                videoplay.setControllerHideOnTouch(true);
                videoplay.setControllerAutoShow(true);
                exoPlayer.setPlayWhenReady(true);
                exoPlayer.prepare(mediaSource);
                break;
            default:
                if (!hasPermissions(this, permissions))
                    ActivityCompat.requestPermissions(this, permissions, 1);
                String path = Global.namefileEncrtput(file_name);
                File videoFileOffline = Global.getProviderFindFile(contInst).getFileByType(path, 1);

                if (videoFileOffline.exists()) {
                    if (sharedPreference.get_auto_play())
                        selectById();
                    playVideoWithDecrypteOffline(videoFileOffline);
                } else {
                    finish();
                    Toast.makeText(contInst, "فایل دانلود نشده است", Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Without a file to play no player was made, and the activity is finishing.
        if (exoPlayer == null)
            return;

        if (id_file != null && !id_file.equals("")) {
            checkIsExistItem();
            getTime();
        }
        exoPlayer.addListener(this);
        exoPlayer.addVideoListener(this);

        // Setup navigation buttons for playing previous/next videos
        setupNavigationButtons(video_host);

        // Configures the speed menu click listener
        tvSpeed.setOnClickListener(this::onSpeedButtonClick);

        // Applies the last selected video speed from shared preferences
        getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
    }

    private void initiWaterMark() {
        // Show the watermark container only if watermark is enabled
        if (hasWaterMark != 1) {
            rlSizeWaterMark.setVisibility(View.GONE);
        } else {
            rlSizeWaterMark.setVisibility(View.VISIBLE);
        }

        // Clear any existing watermark views
        rlSizeWaterMark.removeAllViews();

        // Add new watermark with slight delay
        new Handler().postDelayed(this::addWaterMarkNow, 100);
    }

    /**
     * Handle positive button click in confirmation dialog
     * Stops the audio player service and initializes the app
     *
     * @param view The clicked view
     */
    private void onDialogOkClick(View view) {
        Dialog_CustomeInst.dismiss();

        // Check if player service is currently running
        if (isMyServiceRunning(PlayerService.class)) {
            // Create intent to stop the player service
            Intent it = new Intent(contInst, PlayerService.class);
            it.setAction("garvidor.company.training.component.action.stopservicep");
            startService(it);
        }
        initi();
    }

    /**
     * Callback method triggered when the negative button in a confirmation dialog is clicked
     *
     * @param view The clicked view (unused in this method)
     */
    private void onDialogCancelClick(View view) {
        // Close the dialog by calling closeActivity() method
        closeActivity();
    }

    /**
     * Closes the dialog and finishes the current activity.
     */
    private void closeActivity() {
        Dialog_CustomeInst.dismiss();
        finish();
    }

    /**
     * Handles speed button click and shows speed options menu
     *
     * @param v The clicked view
     */
    private void onSpeedButtonClick(View v) {
        showSpeedMenu(v);
    }

    private void showSpeedMenu(View anchor) {
        // Apply custom theme to PopupMenu
        ContextThemeWrapper wrapper = new ContextThemeWrapper(contInst, R.style.menu_driver);

        // Create a PopupMenu with the themed wrapper
        PopupMenu popup = new PopupMenu(wrapper, anchor);

        // Set a listener for menu item click events
        popup.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.item_eightpastonex:
                    // Save 1.8x as last video speed
                    sharedPreference.setLastSpeedVideoPlayer(1.8F);
                    break;
                case R.id.item_halfpastonex:
                    // Save 1.5x as last video speed
                    sharedPreference.setLastSpeedVideoPlayer(1.5F);
                    break;
                case R.id.item_onex:
                    // Save 1.0x as last video speed
                    sharedPreference.setLastSpeedVideoPlayer(1.0F);
                    break;
                case R.id.item_twopastonex:
                    // Save 1.2x as last video speed
                    sharedPreference.setLastSpeedVideoPlayer(1.2F);
                    break;
                case R.id.item_twox:
                    // Save 2.0x as last video speed
                    sharedPreference.setLastSpeedVideoPlayer(2.0F);
                    break;
            }

            // Apply selected speed to video player
            getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());

            return false;
        });

        // Set the speed menu XML resource
        popup.inflate(R.menu.speed_video_menu);

        // Display the menu
        popup.show();
    }


    private void addWaterMarkNow() {
        // Check if activity is still active before adding watermark
        if (isFinishing()) return;

        // Create new WaterMarkMovable view
        waterMark = new WaterMarkMovable(this);

        // Add the WaterMarkMovable view to the layout
        rlSizeWaterMark.addView(waterMark);
    }

    private void setupNavigationButtons(PlayerView playerView) {
        // Get the reference of the custom previous and next buttons from the player view
        btnPrev = playerView.findViewById(R.id.exo_prev_custom);
        btnNext = playerView.findViewById(R.id.exo_next_custom);

        // Load the list of videos to be played in the course
        if (id_course != null && !id_course.isEmpty()) {
            loadCourseVideosList();
        }

        // Set click listeners for the previous and next buttons
        // If the button is null, it will not be set
        if (btnPrev != null) {
            btnPrev.setOnClickListener(this::goToPreviousVideo);
        }
        if (btnNext != null) {
            btnNext.setOnClickListener(this::goToNextVideo);
        }
        // Update the state of the navigation buttons
        updateNavigationButtons();
    }

    private void goToPreviousVideo(View v) {
        playPreviousVideo();
    }

    private void goToNextVideo(View v) {
        playNextVideo();
    }

    private void loadCourseVideosList() {
        // Open database connection
        dbAdapter.open();

        // Get list of video files for the course
        courseVideosList = dbAdapter.SELECT_LISTFile_Type(id_course, 1, sharedPreference.get_uuid());

        // Close database connection
        dbAdapter.close();

        // Validate course videos list and current video ID
        if (courseVideosList == null || courseVideosList.isEmpty() || id_file == null) return;

        // Find the current video index in the course videos list
        for (int i = 0; i < courseVideosList.size(); i++) {
            if (courseVideosList.get(i).getId() != null && courseVideosList.get(i).getId().equals(id_file)) {
                currentVideoIndex = i;
                break;
            }
        }
    }

    private void playNewVideo(Obj_File newFile) {
        // Save current playback position if autoplay is enabled
        if (sharedPreference.get_auto_play())
            savePosition();

        // Save view statistics for the current file if viewFile is not null
        if (viewFile != null && id_file != null && !id_file.equals("")) saveTimes();

        // Interrupt the playback thread if it is running
        if (playbackThread != null && playbackThread.isAlive()) {
            playbackThread.interrupt();
            playbackThread = null;
        }

        // Reset tracking data for the new video
        arrayTime.clear();
        completeCount = 0;
        time_video = 0;
        seekPosition = 0;
        viewFile = null;
        time_file = null;

        // Update current file ID, names and URLs
        id_file = newFile.getId();
        name_file = newFile.getToken();
        file_name = newFile.getToken();
        img_file = newFile.getImg();
        hasWaterMark = newFile.getWatermarkable();
        key_number = newFile.getKeyNumber();

        // Release the current player instance if it exists
        if (exoPlayer != null) {
            exoPlayer.stop();
            exoPlayer.release();
            exoPlayer = null;
        }

        // Locate the encrypted file of the new video
        String encryptedFileName = Global.namefileEncrtput(file_name);
        File encryptedFile = Global.getProviderFindFile(contInst).getFileByType(encryptedFileName, 1);

        // Play the new video if the file exists
        if (encryptedFile.exists()) {
            if (sharedPreference.get_auto_play())
                selectById();
            playVideoWithDecrypteOffline(encryptedFile);
            exoPlayer.addListener(this);
            exoPlayer.addVideoListener(this);

            if (id_file != null && !id_file.equals("")) {
                checkIsExistItem();
                getTime();
            }
            getSpeedExoPlayer(sharedPreference.getLastSpeedVideoPlayer());
        } else {
            Toast.makeText(contInst, "فایل دانلود نشده است", Toast.LENGTH_SHORT).show();
        }
    }

    private void playPreviousVideo() {

        if (currentVideoIndex > 0 && !courseVideosList.isEmpty()) {
            playNewVideo(courseVideosList.get(currentVideoIndex - 1));
            currentVideoIndex--;
            updateNavigationButtons();
        }
    }

    private void playNextVideo() {

        if (currentVideoIndex >= 0 && currentVideoIndex < courseVideosList.size() - 1) {
            playNewVideo(courseVideosList.get(currentVideoIndex + 1));
            currentVideoIndex++;
            updateNavigationButtons();
        }
    }

    private boolean hasNextVideo() {
        return currentVideoIndex >= 0 && currentVideoIndex < courseVideosList.size() - 1;
    }

    private void updateNavigationButtons() {
        if (btnPrev == null || btnNext == null) return;

        boolean hasVideos = courseVideosList != null && !courseVideosList.isEmpty();
        boolean canGoPrevious = currentVideoIndex > 0;
        boolean canGoNext = currentVideoIndex >= 0 && currentVideoIndex < courseVideosList.size() - 1;

        btnPrev.setVisibility(hasVideos ? View.VISIBLE : View.INVISIBLE);
        btnNext.setVisibility(hasVideos ? View.VISIBLE : View.INVISIBLE);

        btnPrev.setEnabled(canGoPrevious);
        btnPrev.setAlpha(canGoPrevious ? 1.0f : 0.3f);

        btnNext.setEnabled(canGoNext);
        btnNext.setAlpha(canGoNext ? 1.0f : 0.3f);
    }

    //DB ---------------------------------------------------------------------------------------------------------
    private Obj_ViewFile getArrayFromDb() {
        dbAdapter.open();
        viewFile = dbAdapter.SELECT_ViewFile(sharedPreference.get_uuid(), id_file);
        dbAdapter.close();
        return viewFile;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(context));
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        if (context != null && permissions != null) {
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (sharedPreference.get_auto_play())
            savePosition();
        finish();
        overridePendingTransition(R.anim.anim_scale_in, R.anim.anim_scale_out);
    }

    public String getCurrentTimeUsingCalendar() {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return dateFormat.format(date);
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        switch (playbackState) {
            case BasePlayer.STATE_IDLE:
            case BasePlayer.STATE_BUFFERING:
                pb_loading.setVisibility(View.VISIBLE);
                break;
            case BasePlayer.STATE_READY:
                pb_loading.setVisibility(View.GONE);
                break;
            case BasePlayer.STATE_ENDED:
                pb_loading.setVisibility(View.GONE);
                if (hasNextVideo()) {
                    playNextVideo();
                }
                break;
        }
    }

    private MediaSource buildMediaSource(Uri uri) {
        return new ExtractorMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    public void onLoadingChanged(boolean isLoading) {
        pb_loading.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onDestroy() {
        try {
            // The call listener holds this activity and its player, so it stops with them. It is
            // there only once initi has run.
            if (phoneStateListener != null)
                ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            Global.clearCache(contInst);

            if (sharedPreference.get_auto_play())
                savePosition();
            exoPlayer.stop();

            if (viewFile != null && !id_file.equals("")) {
                saveTimes();
            }
            exoPlayer.release();
            exoPlayer = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();

        pause_video = true;

        if (exoPlayer != null) {
            seekPosition = exoPlayer.getCurrentPosition();
            time_video = (int) exoPlayer.getCurrentPosition();
            if (sharedPreference.get_auto_play())
                savePosition();
            exoPlayer.setPlayWhenReady(false);
            Global.clearCache(contInst);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        File imageFile = null;
        try {
            String File_Name_Encrption = Global.namefileEncrtput(file_name);

            imageFile = Global.getProviderFindFile(contInst).getFileByType(File_Name_Encrption, 1);
        } catch (Exception e) {
        }

        if (pause_video) {
            handler.removeCallbacksAndMessages(null);

            if (!type.equals("online")) {
                if (imageFile == null || !imageFile.exists()) {
                    if (exoPlayer != null) {
                        if (exoPlayer.getPlayWhenReady())
                            exoPlayer.release();
                        finish();
                    }
                    return;
                } else {
                    if (sharedPreference.get_auto_play())
                        selectById();
                }
            }
            exoPlayer.seekTo(seekPosition);
            exoPlayer.setPlayWhenReady(false);
        }
    }

    private void savePosition() {
        dbAdapter.open();
        try {
            dbAdapter.UPDATE_Final_Time(file_name, String.valueOf(exoPlayer.getCurrentPosition()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        dbAdapter.close();
    }

    private void selectById() {
        long savedPosition = 0;
        dbAdapter.open();
        String positionValue = dbAdapter.Select_Pos_By_Id(file_name);
        if (positionValue != null && !positionValue.equals("")) {
            savedPosition = Long.valueOf(time_file != null ? time_file : dbAdapter.Select_Pos_By_Id(file_name));
        }
        seekPosition = savedPosition;
        dbAdapter.close();
    }

    private void saveTimes() {
        String sourceType = !type.equals("channel") ? (type.equals("online") ? "online" : "offline") : "channel";
        if (viewFile.getArrayWatchTime() != null) {
            dbAdapter.open();
            dbAdapter.UPDATE_ViewFile_final(sharedPreference.get_uuid(), id_file, calcPercentView(), arrayTime.toString(), String.valueOf(completeCount), "0", time_video, sourceType);
        } else {
            dbAdapter.open();
            Obj_ViewFile viewFile = new Obj_ViewFile();
            end_date = getCurrentTimeUsingCalendar();
            viewFile.setId_file(id_file);
            viewFile.setCount_view(1);
            viewFile.setId_user(sharedPreference.get_uuid());
            viewFile.setSource(sourceType);
            viewFile.setTime(String.valueOf(time_video));
            viewFile.setType_file("video");
            viewFile.setStart_date(start_date);
            viewFile.setEnd_date(end_date);
            viewFile.setCount_complete(String.valueOf(completeCount));
            viewFile.setPercent_watch(calcPercentView());
            viewFile.setArrayWatchTime(arrayTime.toString());
            viewFile.setIsSend("0");
            dbAdapter.INSERT_ViewFile(viewFile);
        }
        dbAdapter.close();
    }

    private String calcPercentView() {
        int durationInSeconds = (int) (exoPlayer.getDuration() / 1000);
        int percentWatched = arrayTime.size() * 100 / durationInSeconds;
        return String.valueOf(percentWatched);
    }

    private void checkIsExistItem() {
        if (getArrayFromDb() != null) {
            if (viewFile.getArrayWatchTime() != null && !viewFile.getArrayWatchTime().equals("")) {
                arrayTime = strConvToList(viewFile.getArrayWatchTime());
            }
            if (viewFile.getCount_complete() != null)
                completeCount = Integer.parseInt(viewFile.getCount_complete());
            if(viewFile.getTime() != null && !viewFile.getTime().equals("")) time_video = Integer.parseInt(viewFile.getTime());
            else time_video = 0;
        }
    }

    private List<Integer> strConvToList(String str) {
        try {
            if (str.length() > 0) {
                str = str.replace("[", "");
                str = str.replace("]", "");
                str = str.replace(" ", "");
                String[] itemss = str.split(",");
                for (String item : itemss) {
                    if (!arrayTime.contains(Integer.parseInt(item)))
                        arrayTime.add(Integer.parseInt(item));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return arrayTime;
    }

    private void getSpeedExoPlayer(float playbackSpeed) {
        PlaybackParameters playbackParameters = new PlaybackParameters(playbackSpeed);
        exoPlayer.setPlaybackParameters(playbackParameters);

        // Update speed text
        tvSpeed.setText(playbackSpeed + "x");

        // Update speed text color based on playback speed
        int textColor = playbackSpeed > 1.0F ? R.color.blue_34bedb : R.color.gray_a6a6a6;
        tvSpeed.setTextColor(getResources().getColor(textColor));
    }

    private void getTime() {
        start_date = getCurrentTimeUsingCalendar();
        exoPlayer.seekTo(time_video);
        playbackThread = new Thread() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                while (true) {
                    try {
                        if (!(Thread.currentThread().isInterrupted() || isDestroyed()) && exoPlayer != null) {
                            if (exoPlayer != null && exoPlayer.getPlayWhenReady()) {
                                int currentEpochSecond = (int) (exoPlayer.getCurrentPosition() / 1000);
                                if (!arrayTime.contains(currentEpochSecond))
                                    arrayTime.add(currentEpochSecond);
                                if (exoPlayer.getDuration() > 0 && arrayTime.size() > (exoPlayer.getDuration() * 0.98) / 1000) {
                                    completeCount += 1;
                                    arrayTime.clear();
                                }
                            }
                            Thread.sleep((long) (990 / (exoPlayer != null ? exoPlayer.getPlaybackParameters().speed : 1)));
                        } else return;
                    } catch (InterruptedException e) {
                        // Thread was interrupted, stop tracking
                        break;
                    } catch (Exception e) {
                        // Any other exception occurred, print stack trace and stop tracking
                        e.printStackTrace();
                        break;
                    }
                }
            }
        };
        playbackThread.start();
    }

    public void playVideoWithDecrypteOffline(File file) {
        byte[] iv = "0000000000000000".getBytes();
        dbAdapter.open();
        SecretKeySpec keySpec = new SecretKeySpec(Global.getkf(key_number).getBytes(), AES_ALGORITHM);
        dbAdapter.close();
        IvParameterSpec ivSpec = new IvParameterSpec(iv);

        try {
            mCipher = Cipher.getInstance(AES_TRANSFORMATION);
            mCipher.init(Cipher.DECRYPT_MODE, keySpec, ivSpec);
        } catch (Exception e) {
            e.printStackTrace();
        }

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        TrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
        TrackSelector trackSelector = new DefaultTrackSelector(videoTrackSelectionFactory);

        exoPlayer = ExoPlayerFactory.newSimpleInstance(this, trackSelector, new DefaultLoadControl());
        videoplay.setPlayer(exoPlayer);
        videoplay.setControllerHideOnTouch(true);
        videoplay.setControllerAutoShow(true);

        EncryptedFileDataSourceFactory encryptedFileDataSourceFactory = new EncryptedFileDataSourceFactory(mCipher, keySpec, ivSpec, bandwidthMeter);

        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();

        try {
            Uri uri = Uri.fromFile(file);
            ExtractorMediaSource mediaSource = new ExtractorMediaSource(uri, encryptedFileDataSourceFactory, extractorsFactory, null, null);
            exoPlayer.prepare(mediaSource);
            exoPlayer.seekTo(seekPosition);
            exoPlayer.setPlayWhenReady(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Passive EventListener----------------------------------------------------------------------------------------
    @Override
    public void onRepeatModeChanged(int repeatMode) {

    }

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {

    }

    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
    }

    @Override
    public void onPositionDiscontinuity(int reason) {

    }

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {

    }

    @Override
    public void onSeekProcessed() {

    }

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    }


    @Override
    public void onSurfaceSizeChanged(int width, int height) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlSizeWaterMark.getLayoutParams();
        params.width = width;
        params.height = height;
        rlSizeWaterMark.setLayoutParams(params);

        if (waterMark != null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isFinishing()) {
                        waterMark.setText(sharedPreference.get_phone().replaceFirst("^98", "0"));
                        waterMark.postInvalid();
                    }
                }
            }, 100);
        }

        initiWaterMark();
    }

    @Override
    public void onPlayerError(ExoPlaybackException error) {
    }
}
