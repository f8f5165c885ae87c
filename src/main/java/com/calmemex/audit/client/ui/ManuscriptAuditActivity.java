/*
 * Detail screen for one manuscript passed in the launching intent under "manuscript". setViews
 * fills the text rows from it, the current user and the device id, and then AuditAccessoryServices
 * is asked for the manuscript's attachment with the stored token. setvidvoipicData takes the
 * attachment result and shows it as audio or video in the VideoView, as a picture through
 * ImageLoader, or hides the media area when there is none. Playback starts only when the play
 * button is tapped, and the back button or key closes the screen.
 */
package com.calmemex.audit.client.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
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
import com.calmemex.audit.client.logic.AuditAccessoryServices;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ManuscriptAuditActivity extends Activity {
	    private TextView auditSeeTitle;
		private TextView auditSeeState;
		private TextView auditSeeManuscriptId;
		private TextView auditSeeAuthor;
		private TextView auditSeeUsers;
		private TextView auditSeeDepartment;
		private TextView auditSeeSendTime;
		private TextView auditSeeChannels;
		private TextView auditSeeDevice;
		private TextView auditSeethrough;
        private VideoView videoView;
        private ImageView imageView;
        private ImageView playbutton;
	    private RelativeLayout linearvidvic;  //视频/声音/图片
		private String token;

		private Manuscript manuscript;
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);//设置不显示标题
			setContentView(R.layout.activity_manuscript_audit);
			Intent intent=getIntent();
			// ManuscriptAuditFragment puts this extra on item click, and every field shown below
			// is read from this object.
			manuscript=(Manuscript)intent.getSerializableExtra("manuscript");
			// setViews must run before the accessory request because it fills token, which the
			// next line passes on.
			setViews();
			AuditAccessoryServices auditAccessoryServices=new AuditAccessoryServices(this);
			auditAccessoryServices.getAccessoryMessage(token, manuscript.getManuscriptId());
		}
		/**
		 * Media is shown only when obj equals "hasacc". For AUDIO a voice drawable backs the
		 * VideoView, VIDEO uses the same view without it, and PICTURE hides the video and play
		 * button and loads the url into imageView. Any other type leaves every view visible, and a
		 * missing attachment hides the whole linearvidvic container.
		 */
		public void setvidvoipicData(AccessoryMessage accessory){
		    if (accessory.getObj().equals("hasacc")) {
                String url=accessory.getPublishDownloadUrl();
                Uri uri=Uri.parse(url);
                if (accessory.getType().equals("AUDIO")) {               
                    imageView.setVisibility(View.GONE);
                    videoView.setBackgroundResource(R.drawable.phonevoice);
                    videoView.setMediaController(new MediaController(this));
                    videoView.setVideoURI(uri);
                }else if (accessory.getType().equals("VIDEO")) {
                    imageView.setVisibility(View.GONE);
                    videoView.setMediaController(new MediaController(this));                   
                    videoView.setVideoURI(uri);
                }else if (accessory.getType().equals("PICTURE")) {   
                    videoView.setVisibility(View.GONE);
                    playbutton.setVisibility(View.GONE);
                    Log.i("TAG", "图片的宽度："+imageView.getWidth());
                    Log.i("TAG", "图片的高度："+imageView.getHeight());
                    ImageLoader.getInstance().displayImage(url,imageView, InewsAuditApplication.options);
                }
            }else {
                linearvidvic.setVisibility(View.GONE);
            }
		}
		
		private void setViews() {
			auditSeeTitle=(TextView)findViewById(R.id.auditSeeTitle);
			auditSeeState=(TextView)findViewById(R.id.auditSeeState);
			auditSeeManuscriptId=(TextView)findViewById(R.id.auditSeeManuscriptId);
			auditSeeAuthor=(TextView)findViewById(R.id.auditSeeAuthor);
			auditSeeUsers=(TextView)findViewById(R.id.auditSeeUsers);
			auditSeeDepartment=(TextView)findViewById(R.id.auditSeeDepartment);
			auditSeeSendTime=(TextView)findViewById(R.id.auditSeeSendTime);
			auditSeeChannels=(TextView)findViewById(R.id.auditSeeChannels);
			auditSeeDevice=(TextView)findViewById(R.id.auditSeedevice);
			auditSeethrough=(TextView)findViewById(R.id.auditSeethrough);
            linearvidvic=(RelativeLayout)findViewById(R.id.linearvidvic);
            videoView=(VideoView)findViewById(R.id.videoVoice);
            imageView = (ImageView)findViewById(R.id.picture);
            playbutton = (ImageView)findViewById(R.id.playbutton);                                                                                                        
			ScrollView scrollView = (ScrollView)findViewById(R.id.scrollviewAudit);
			// Resets the scroll position to the top each time the screen is built.
			scrollView.smoothScrollTo(0, 0);
			// The token is cached in a field here for the accessory request made in onCreate.
			token=InewsAuditApplication.gettoken();
			//标题
			String title ="标题:  "+manuscript.getTitle();
			auditSeeTitle.setText(title);
			//通过状态
			if(manuscript.getStatus().equals("MOVE")){
				auditSeeState.setText("通过");
			} else if (manuscript.getStatus().equals("DISCARD")){
				auditSeeState.setText("已废弃");
			}else{
				auditSeeState.setText("未知");
			}
			//id
			auditSeeManuscriptId.setText(String.valueOf(manuscript.getManuscriptId()));
			//作者
			auditSeeAuthor.setText(manuscript.getAuthor());
			//部门
			auditSeeDepartment.setText(manuscript.getDepartment());
			//栏目
			auditSeeChannels.setText(manuscript.getColumnName());
			//设备号
			String deviceIMEI = InewsAuditApplication.getInstance().getDeviceInfoHelper().getDeviceId();
			// The device row and the user row below show this device's id and the signed-in user's
			// first name, not data taken from the manuscript.
			auditSeeDevice.setText(deviceIMEI);
			//用户名
			String userName = InewsAuditApplication.getInstance().currentUserInfo.getUserattribute().getFirstName();
			auditSeeUsers.setText(userName);
			//发布时间
			String[] dateAndTime = manuscript.getReciveTime().split("\\ ");
			// The receive time is split on single spaces and only the first part is shown, so a
			// value "d t" displays "d"; a value with no space is shown whole.
			auditSeeSendTime.setText(dateAndTime[0]);
			// Only discarded manuscripts change the auditSeethrough label and colour; for the
			// others the layout's own text and colour stay.
			if (manuscript.getStatus().equals("DISCARD")) {
				auditSeethrough.setText("不通过");
				auditSeethrough.setBackgroundColor(Color.parseColor("#5C5449"));
		}
	}
		
		
		/**
		 * The play button starts the VideoView that setvidvoipicData prepared and then hides
		 * itself, and auditSeeBack closes the screen.
		 */
		public void onClick(View view){
			switch (view.getId()) {
			case R.id.playbutton:
                videoView.start();
                videoView.requestFocus();
                playbutton.setVisibility(View.GONE);
				break; 
			case R.id.auditSeeBack:
				finish();
				break;
			default:
				break;
			}
		}

		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.task_see, menu);
			return true;
		}
	    @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	        // Back finishes only on the first key-down event, not on repeats from holding it;
	        // super is not called and false is returned for every key, so no key is marked as
	        // handled here.
	        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {//表示按返回键
	            finish();//结束Activity
	        }
	        return false;
	    }
}
