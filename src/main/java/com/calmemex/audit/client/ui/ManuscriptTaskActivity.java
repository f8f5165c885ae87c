/*
 * Shows a manuscript that the current user has locked, and lets them release it or decide on it.
 * The Manuscript from the launching Intent fills the labels. One of three controls sends a
 * release, reject or pass request and then closes the screen. setViews must run before setData and
 * setListens, because it binds the views and reads the token and user id. After that, an
 * attachment request is made for the manuscript id, and setvidvoipicData is the public method that
 * takes its AccessoryMessage and sets up audio, video or a picture.
 */
package com.calmemex.audit.client.ui;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.calmemex.audit.client.R;
import com.calmemex.audit.client.application.InewsAuditApplication;
import com.calmemex.audit.client.domain.AccessoryMessage;
import com.calmemex.audit.client.domain.Manuscript;
import com.calmemex.audit.client.logic.ManuscriptListServices;
import com.calmemex.audit.client.logic.TaskAccessoryServices;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ManuscriptTaskActivity extends Activity{

	private TextView taskTitle;
	private TextView taskState;
	private TextView taskManuscriptId;
	private TextView taskAuthor;
	private TextView taskUsers;
	private TextView taskDepartment;
	private TextView taskSendTime;
	private TextView taskChannels;
	private TextView taskDevice;
	private TextView unlockTextview;
	private TextView taskNoThrough;
	private TextView taskThrough;
	private VideoView videoView;
	private ImageView imageView;
	private RelativeLayout linearvidvic;
	private ImageView playbutton;
	
	/**
	 * Taken from the "manuscript" Intent extra. Its task id keys the release and audit requests,
	 * and its manuscript id keys the attachment request.
	 */
	private Manuscript manuscript;
	private ManuscriptListServices manuscriptListServices;
	/**
	 * userId and token are read once in setViews and reused by every request from this screen.
	 */
	private int userId;
	private String token;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manuscript_task);
		// If the extra is absent this is null, and setData throws NullPointerException on its
		// first read of it.
		manuscript = (Manuscript)getIntent().getSerializableExtra("manuscript");
		// The view bindings, token and user id set in setViews are used by setData, setListens and
		// the attachment request that follow, so setViews runs first.
		setViews();
		setData();
		setListens();
		//得到附件資料的接口
    	TaskAccessoryServices services = new TaskAccessoryServices(this);
    	// The TaskAccessoryServices instance holds this activity; setvidvoipicData is the method
    	// here that accepts an AccessoryMessage.
    	services.getAccessoryMessage(token,manuscript.getManuscriptId());
	}
	
	/**
	 * Nothing is shown unless obj is "hasacc". AUDIO puts a voice background behind the VideoView
	 * and loads the URI. VIDEO only loads the URI. PICTURE hides the VideoView and play button and
	 * has ImageLoader load the URL with the application's shared options. Another type leaves both
	 * widgets visible. With no attachment the whole media container is hidden.
	 */
	public void setvidvoipicData(AccessoryMessage accessoryMessage){
		if (accessoryMessage.getObj().equals("hasacc")) {
			final String url = accessoryMessage.getPublishDownloadUrl();
			final Uri uri = Uri.parse(url); 
			if (accessoryMessage.getType().equals("AUDIO")) {
				imageView.setVisibility(View.GONE);
				videoView.setBackgroundResource(R.drawable.phonevoice);
				// The controller provides pause and seek controls once playback is started from
				// the play button.
				MediaController mediaController = new MediaController(this);  
				videoView.setMediaController(mediaController);
				videoView.setVideoURI(uri);
			}else if (accessoryMessage.getType().equals("VIDEO")) {
				imageView.setVisibility(View.GONE);
				MediaController mediaController = new MediaController(this);  
				videoView.setMediaController(mediaController);
				videoView.setVideoURI(uri);
			}else if (accessoryMessage.getType().equals("PICTURE")) {
				videoView.setVisibility(View.GONE);
				playbutton.setVisibility(View.GONE);
				ImageLoader.getInstance().displayImage(url, imageView, InewsAuditApplication.options);
			}
    	}else {
			linearvidvic.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Binds the views, including the unlock control, scrolls the page to the top, and reads the
	 * token and user id that the later requests send.
	 */
	private void setViews(){
	
		taskTitle = (TextView)findViewById(R.id.taskTitle);
		taskState = (TextView)findViewById(R.id.taskState);
		taskManuscriptId = (TextView)findViewById(R.id.taskManuscriptId);
		taskAuthor = (TextView)findViewById(R.id.taskAuthor);
		taskUsers = (TextView)findViewById(R.id.taskUsers);
		taskDepartment = (TextView)findViewById(R.id.taskDepartment);
		taskSendTime = (TextView)findViewById(R.id.taskSendTime);
		taskChannels = (TextView)findViewById(R.id.taskChannels);
		taskDevice = (TextView)findViewById(R.id.taskDevice);
		unlockTextview = (TextView)findViewById(R.id.unlockTextview);
		taskNoThrough = (TextView)findViewById(R.id.taskNoThrough);
		taskThrough = (TextView)findViewById(R.id.taskThrough);
		linearvidvic = (RelativeLayout)findViewById(R.id.linearvidvic);
		videoView = (VideoView) findViewById(R.id.videoVoice);
		imageView = (ImageView) findViewById(R.id.picture);
		playbutton = (ImageView)findViewById(R.id.playbutton);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollviewTask);  
		scrollView.smoothScrollTo(0,0);
		manuscriptListServices = new ManuscriptListServices();
		token = InewsAuditApplication.gettoken();
		userId = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getUserId();
		
	}
	
	/**
	 * Fills the labels from the manuscript and the logged-in user. The state label gets text only
	 * for status LOCKED; other statuses keep the layout's own text.
	 */
	private void setData(){
		
		taskTitle.setText("标题:  "+manuscript.getTitle());
		if(manuscript.getStatus().equals("LOCKED")){
			taskState.setText("锁定");
		}
		taskManuscriptId.setText(String.valueOf(manuscript.getManuscriptId()));
		taskAuthor.setText(manuscript.getAuthor());
		taskDepartment.setText(manuscript.getDepartment());
		taskChannels.setText(manuscript.getColumnName());
		String deviceIMEI = InewsAuditApplication.getInstance().getDeviceInfoHelper().getDeviceId();
		taskDevice.setText(deviceIMEI);
		String userName = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getFirstName();
		taskUsers.setText(userName);
		// Only the text before the first space is shown. For example, "A B" becomes "A", and a
		// value with no space is shown unchanged.
		String[] dateAndTime = manuscript.getReciveTime().split("\\ ");
		taskSendTime.setText(dateAndTime[0]);
		
	}
	
	/**
	 * Releasing sends status TOBE back for the task, reject sends DISCARD and pass sends MOVE.
	 * Each sends the task id and user id, and each closes the screen once its request call
	 * returns.
	 */
	private void setListens(){
		
		unlockTextview.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				manuscriptListServices.releaseManuscript(token,"TOBE",manuscript.getTaskId(),userId);
				finish();
			}
		});
		taskNoThrough.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				manuscriptListServices.auditManuscript(token, "DISCARD", manuscript.getTaskId(), userId);
				finish();
			}
		});
		taskThrough.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				manuscriptListServices.auditManuscript(token,"MOVE",manuscript.getTaskId(),userId);
				finish();
			}
		});
	}

	/**
	 * Dispatches on view id. The back control closes the screen; play starts the media loaded by
	 * setvidvoipicData, requests focus and hides the button.
	 */
	public void onClick(View v) {
		switch (v.getId()) { 
	        case R.id.taskBack:
	        	finish();
	            break;
	        case R.id.playbutton:
	        	videoView.start();
	        	videoView.requestFocus();
	        	playbutton.setVisibility(View.GONE);
	        	break;
	        default:
	            break;  
         } 
	}
	@Override 
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.manuscripe_details, menu);
		return true;
	}
			
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back event with repeat count 0 finishes the screen, so holding the key does not
		// close it more than once. False is returned for every key.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
}
