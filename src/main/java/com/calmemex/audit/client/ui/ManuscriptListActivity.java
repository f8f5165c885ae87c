/*
 * Shows one manuscript that is waiting for review and sends the reviewer's decision. The
 * Manuscript in the launching Intent fills a set of labels, and the pass and reject controls each
 * send one audit request before the screen closes. onCreate must run setViews before setData and
 * setListens, because setViews binds the views and reads the token and user id that the others
 * use. It then starts an attachment request. setvidvoipicData takes the resulting AccessoryMessage
 * and prepares audio or video in the VideoView, shows a picture in the ImageView, or hides the
 * media area. Playback begins only when the play button reaches onClick.
 */
package com.calmemex.audit.client.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.MediaStore.Images;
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
import com.calmemex.audit.client.logic.ListAccessoryServices;
import com.calmemex.audit.client.logic.ManuscriptListServices;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;

public class ManuscriptListActivity extends Activity{

	private TextView auditTitle;
	private TextView auditState;
	private TextView auditManuscriptId;
	private TextView auditAuthor;
	private TextView auditUsers;
	private TextView auditDepartment;
	private TextView auditSendTime;
	private TextView auditChannels;
	private TextView auditDevice;
	private TextView auditNoThrough;
	private TextView auditThrough;
	/**
	 * Read from the launching Intent's "manuscript" extra; every label and every review request
	 * reads from it.
	 */
	private Manuscript manuscript;
	private ManuscriptListServices manuscriptListServices;
	/**
	 * userId and token are read once in setViews and sent with each audit request.
	 */
	private int userId;
	private String token;
	private VideoView videoView;
	private ImageView imageView;
	private RelativeLayout linearvidvic;
	private ImageView playbutton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_manuscript_list);
		// A missing "manuscript" extra gives null here, and the calls below that read the
		// manuscript then throw NullPointerException.
		manuscript = (Manuscript)getIntent().getSerializableExtra("manuscript");
		// setData and the attachment request below rely on the views, token and user id that
		// setViews assigns, so it has to run first.
		setViews();
		setData();
		setListens();
		//得到附件資料的接口
    	ListAccessoryServices services = new ListAccessoryServices(this);
    	// The services object is given this activity; setvidvoipicData is the public method here
    	// that takes an AccessoryMessage for display.
    	services.getAccessoryMessage(token,manuscript.getManuscriptId());
	}
	
	/**
	 * An obj of "hasacc" means there is an attachment, and its type picks the widget. AUDIO sets a
	 * voice background on the VideoView and loads the URI. VIDEO loads the URI only. PICTURE hides
	 * the VideoView and play button and loads the URL into the ImageView through the shared
	 * ImageLoader. Any other type leaves both widgets visible. Without "hasacc" the whole media
	 * container is hidden. Audio and video are only prepared here and do not play.
	 */
	public void setvidvoipicData(AccessoryMessage accessoryMessage){
		if (accessoryMessage.getObj().equals("hasacc")) {
			final String url = accessoryMessage.getPublishDownloadUrl();
			final Uri uri = Uri.parse(url); 
			if (accessoryMessage.getType().equals("AUDIO")) {
				imageView.setVisibility(View.GONE);
				videoView.setBackgroundResource(R.drawable.phonevoice);
				// The MediaController gives pause and seek controls once playback is started from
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
	 * Reads a frame from the video at the URL with MediaMetadataRetriever. On API 14 and up the
	 * source is set with an empty header map. An IllegalArgumentException or other
	 * RuntimeException is swallowed, so the result is null when the source cannot be read. The
	 * retriever is released in the finally block on every path.
	 */
	private Bitmap createVideoThumbnail(String url, int width, int height) {  
	    Bitmap bitmap = null;  
	    MediaMetadataRetriever retriever = new MediaMetadataRetriever();  
	    int kind = MediaStore.Video.Thumbnails.MINI_KIND;  
	    try {  
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {  
	            retriever.setDataSource(url, new HashMap<String, String>());  
	        } else {  
	            retriever.setDataSource(url);  
	        }  
	        bitmap = retriever.getFrameAtTime();  
	    } catch (IllegalArgumentException ex) {   
	    } catch (RuntimeException ex) {   
	    } finally {  
	        try {  
	            retriever.release();  
	        } catch (Exception ex) {   
	        }  
	    }  
	      
	    if (kind == Images.Thumbnails.MICRO_KIND && bitmap != null) {  
	        bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,  
	                ThumbnailUtils.OPTIONS_RECYCLE_INPUT); 
	    }  
	    return bitmap;  
	}  
	
	/**
	 * Binds the views, scrolls the page to the top, and reads the session token and current user
	 * id from the application object for later requests.
	 */
	private void setViews(){
		
		auditTitle = (TextView)findViewById(R.id.auditTitle);
		auditState = (TextView)findViewById(R.id.auditState);
		auditManuscriptId = (TextView)findViewById(R.id.auditManuscriptId);
		auditAuthor = (TextView)findViewById(R.id.auditAuthor);
		auditUsers = (TextView)findViewById(R.id.auditUsers);
		auditDepartment = (TextView)findViewById(R.id.auditDepartment);
		auditSendTime = (TextView)findViewById(R.id.auditSendTime);
		auditChannels = (TextView)findViewById(R.id.auditChannels);
		auditDevice = (TextView)findViewById(R.id.auditDevice);
		auditNoThrough = (TextView)findViewById(R.id.auditNoThrough);
		auditThrough = (TextView)findViewById(R.id.auditThrough);
		linearvidvic = (RelativeLayout)findViewById(R.id.linearvidvic);
		videoView = (VideoView) findViewById(R.id.videoVoice);
		imageView = (ImageView) findViewById(R.id.picture);
		playbutton = (ImageView)findViewById(R.id.playbutton);
		ScrollView scrollView = (ScrollView) findViewById(R.id.scrollviewList);  
		scrollView.smoothScrollTo(0,0);
		manuscriptListServices = new ManuscriptListServices();
		token = InewsAuditApplication.gettoken();
		userId = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getUserId();
		
	}

	/**
	 * Fills the labels from the manuscript and the logged-in user. The state label gets text only
	 * when the status is TOBE; any other status keeps the layout's own text.
	 */
	private void setData() {
		
		auditTitle.setText("标题:  "+manuscript.getTitle());
		if(manuscript.getStatus().equals("TOBE")){
			auditState.setText("待审");
		}
		auditManuscriptId.setText(String.valueOf(manuscript.getManuscriptId()));
		auditAuthor.setText(manuscript.getAuthor());
		auditDepartment.setText(manuscript.getDepartment());
		auditChannels.setText(manuscript.getColumnName());
		String deviceIMEI = InewsAuditApplication.getInstance().getDeviceInfoHelper().getDeviceId();
		auditDevice.setText(deviceIMEI);
		String userName = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getFirstName();
		auditUsers.setText(userName);
		// The receive time is split on single spaces and only the first piece is shown. A value "A
		// B" shows "A", and a value with no space shows in full.
		String[] dateAndTime = manuscript.getReciveTime().split("\\ ");
		auditSendTime.setText(dateAndTime[0]);
		
	}

	/**
	 * Each decision control sends one audit call with its action word, DISCARD or MOVE, plus the
	 * task id and user id. It then calls finish as soon as that call returns.
	 */
	private void setListens(){
		
		auditNoThrough.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				manuscriptListServices.auditManuscript(token, "DISCARD", manuscript.getTaskId(), userId);
				finish();
			}
		});
		
		auditThrough.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				manuscriptListServices.auditManuscript(token,"MOVE",manuscript.getTaskId(),userId);
				finish();
			}
		});
	}

	/**
	 * Dispatches on view id. The back control closes the screen; the play button starts the
	 * prepared media, gives the VideoView focus and hides itself so it cannot be tapped again.
	 */
	public void onClick(View v) {
		switch (v.getId()) { 
	        case R.id.auditBack:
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
		// Only the first back event finishes the screen, so repeats from a held key are ignored.
		// Returning false leaves every key event unconsumed.
		if (keyCode == KeyEvent.KEYCODE_BACK 
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}
	
}
