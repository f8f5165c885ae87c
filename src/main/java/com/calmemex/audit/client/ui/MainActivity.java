/*
 * Shows one of three list fragments in a single frame, picked by a RadioGroup. The checked-change
 * listener maps each button to a fixed fragment. showFragment hides the current fragment and
 * either shows the chosen one or adds it the first time. The fragments are created together with
 * the activity and kept for its whole life, so each tab keeps its view and scroll state while
 * hidden.
 */
package com.calmemex.audit.client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.View;
import android.widget.RadioGroup;

import com.calmemex.audit.client.R;

/**
 * 主界面: 待审、我的任务、已完成三个标签页，设置按钮打开个人设置
 */
public class MainActivity extends FragmentActivity {
	/**
	 * The array order must match radioButton0, radioButton1 and radioButton2 in the switch below.
	 */
	private Fragment[] fragments = { new ManuscriptListFragment(),
			new ManuscriptTaskFragment(), new ManuscriptAuditFragment() };
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radioGroup);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.radioButton0:
					showFragment(fragments[0]);
					break;
				case R.id.radioButton1:
					showFragment(fragments[1]);
					break;
				case R.id.radioButton2:
					showFragment(fragments[2]);
					break;
				default:
					break;
				}
			}
		});
		// Checking the first button here fires the listener, which adds fragment 0 as the opening
		// tab.
		radioGroup.check(R.id.radioButton0);
	}

	/**
	 * 切换标签页只隐藏和显示，片段的视图一旦创建就不再重建
	 */
	private void showFragment(Fragment fragment) {
		// RadioGroup.check reports the same button twice
		if (fragment == current) {
			return;
		}
		// A single transaction both hides the old tab and shows or adds the new one, so the two
		// changes take effect together.
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (current != null) {
			transaction.hide(current);
		}
		// A fragment is added only the first time it is shown. Later it is just unhidden, so its
		// view is not recreated, as the main-screen test confirms by getting the same list view
		// back.
		if (fragment.isAdded()) {
			transaction.show(fragment);
		} else {
			transaction.add(R.id.framelayout, fragment);
		}
		transaction.commit();
		// current is updated right after commit even though the commit runs later, so the guard
		// above compares against the tab most recently asked for.
		current = fragment;
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.setImage:
			startActivity(new Intent(this, PersonTableActivity.class));
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}
}
