package com.calmemex.audit.client;

public final class R {
    public static final class anim {
        public static final int slide_in_from_bottom=0x7f040000;
        public static final int slide_in_from_top=0x7f040001;
        public static final int slide_out_to_bottom=0x7f040002;
        public static final int slide_out_to_top=0x7f040003;
    }
    public static final class attr {
        public static final int ptrAdapterViewBackground=0x7f010010;
        public static final int ptrAnimationStyle=0x7f01000c;
        public static final int ptrDrawable=0x7f010006;
        public static final int ptrDrawableBottom=0x7f010012;
        public static final int ptrDrawableEnd=0x7f010008;
        public static final int ptrDrawableStart=0x7f010007;
        public static final int ptrDrawableTop=0x7f010011;
        public static final int ptrHeaderBackground=0x7f010001;
        public static final int ptrHeaderSubTextColor=0x7f010003;
        public static final int ptrHeaderTextAppearance=0x7f01000a;
        public static final int ptrHeaderTextColor=0x7f010002;
        public static final int ptrListViewExtrasEnabled=0x7f01000e;
        public static final int ptrMode=0x7f010004;
        public static final int ptrOverScroll=0x7f010009;
        public static final int ptrRefreshableViewBackground=0x7f010000;
        public static final int ptrRotateDrawableWhilePulling=0x7f01000f;
        public static final int ptrScrollingWhileRefreshingEnabled=0x7f01000d;
        public static final int ptrShowIndicator=0x7f010005;
        public static final int ptrSubHeaderTextAppearance=0x7f01000b;
    }
    public static final class color {
        public static final int green=0x7f080000;
        public static final int main_button_text_color=0x7f080001;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f050005;
        public static final int activity_vertical_margin=0x7f050006;
        public static final int header_footer_left_right_padding=0x7f050003;
        public static final int header_footer_top_bottom_padding=0x7f050004;
        public static final int indicator_corner_radius=0x7f050001;
        public static final int indicator_internal_padding=0x7f050002;
        public static final int indicator_right_padding=0x7f050000;
        public static final int size_10dp=0x7f050008;
        public static final int size_16dp=0x7f050007;
    }
    public static final class drawable {
        public static final int atta_live=0x7f020000;
        public static final int atta_multi=0x7f020001;
        public static final int atta_photos=0x7f020002;
        public static final int atta_record=0x7f020003;
        public static final int atta_txt=0x7f020004;
        public static final int atta_video=0x7f020005;
        public static final int audit1080_1920=0x7f020006;
        public static final int back=0x7f020007;
        public static final int butn_close=0x7f020008;
        public static final int butn_open=0x7f020009;
        public static final int default_ptr_flip=0x7f02000a;
        public static final int default_ptr_rotate=0x7f02000b;
        public static final int ic_launcher=0x7f02000c;
        public static final int icon114=0x7f02000d;
        public static final int icon512=0x7f02000e;
        public static final int icon72=0x7f02000f;
        public static final int indicator_arrow=0x7f020010;
        public static final int indicator_bg_bottom=0x7f020011;
        public static final int indicator_bg_top=0x7f020012;
        public static final int login=0x7f020013;
        public static final int main_na_backgroup_seletor=0x7f020014;
        public static final int main_na_checked=0x7f020015;
        public static final int main_na_unchecked=0x7f020016;
        public static final int multi_img=0x7f020017;
        public static final int phonevoice=0x7f020018;
        public static final int playbutton=0x7f020019;
        public static final int record_img=0x7f02001a;
        public static final int selector_butn_toggle=0x7f02001b;
        public static final int setting=0x7f02001c;
        public static final int textview_status=0x7f02001d;
        public static final int thum_record=0x7f02001e;
        public static final int thum_txt=0x7f02001f;
        public static final int thum_video=0x7f020020;
        public static final int top_logo=0x7f020021;
        public static final int txt_img=0x7f020022;
    }
    public static final class id {
        public static final int SplashImageView=0x7f060078;
        public static final int account=0x7f06005b;
        public static final int accountrelativelayout=0x7f06005a;
        public static final int action_settings=0x7f060079;
        public static final int adressrelativelayout=0x7f060033;
        public static final int auditAuthor=0x7f060040;
        public static final int auditBack=0x7f06003b;
        public static final int auditChannels=0x7f060044;
        public static final int auditDepartment=0x7f060042;
        public static final int auditDevice=0x7f060045;
        public static final int auditManuscriptId=0x7f06003f;
        public static final int auditNoThrough=0x7f060046;
        public static final int auditSeeAuthor=0x7f06002c;
        public static final int auditSeeBack=0x7f06001f;
        public static final int auditSeeChannels=0x7f060034;
        public static final int auditSeeDepartment=0x7f060030;
        public static final int auditSeeManuscriptId=0x7f06002a;
        public static final int auditSeeSendTime=0x7f060032;
        public static final int auditSeeState=0x7f060028;
        public static final int auditSeeTitle=0x7f060023;
        public static final int auditSeeUsers=0x7f06002e;
        public static final int auditSeedevice=0x7f060036;
        public static final int auditSeethrough=0x7f060021;
        public static final int auditSendTime=0x7f060043;
        public static final int auditState=0x7f06003e;
        public static final int auditThrough=0x7f060047;
        public static final int auditTitle=0x7f06003d;
        public static final int auditUsers=0x7f060041;
        public static final int authorrelativelayout=0x7f06002b;
        public static final int both=0x7f060003;
        public static final int btnExit=0x7f060069;
        public static final int departmentrelativelayout=0x7f06002f;
        public static final int devicerelativelayout=0x7f060035;
        public static final int disabled=0x7f060004;
        public static final int draftactivity=0x7f060056;
        public static final int equipment=0x7f06005e;
        public static final int equipmentnumber=0x7f060060;
        public static final int equipmentrelativelayout=0x7f06005d;
        public static final int fl_inner=0x7f060073;
        public static final int flip=0x7f06000a;
        public static final int framelayout=0x7f060019;
        public static final int goback=0x7f060057;
        public static final int gridview=0x7f060000;
        public static final int imBtnSignIn_Login=0x7f060015;
        public static final int imageView1=0x7f06000d;
        public static final int linearLayout1_EditMAItem=0x7f06006b;
        public static final int linearlayout1=0x7f060025;
        public static final int linearlayout2=0x7f060024;
        public static final int linearvidvic=0x7f060037;
        public static final int ll1=0x7f06000c;
        public static final int ll2=0x7f06000f;
        public static final int ll3=0x7f060014;
        public static final int login=0x7f060063;
        public static final int loginrelativelayout=0x7f060061;
        public static final int logintogglebutton=0x7f060065;
        public static final int manualOnly=0x7f060005;
        public static final int manuscriptAuditview=0x7f06006a;
        public static final int manuscriptIdrelativelayout=0x7f060029;
        public static final int manuscriptListContent=0x7f060070;
        public static final int manuscriptListTitle=0x7f06006e;
        public static final int manuscriptListcatecory=0x7f06006d;
        public static final int manuscriptListimageView=0x7f06006c;
        public static final int manuscriptListstatus=0x7f06006f;
        public static final int manuscriptListview=0x7f060071;
        public static final int manuscriptTaskview=0x7f060072;
        public static final int password_Login=0x7f060012;
        public static final int personusename=0x7f06005c;
        public static final int picture=0x7f060039;
        public static final int playbutton=0x7f06003a;
        public static final int pullDownFromTop=0x7f060006;
        public static final int pullFromEnd=0x7f060007;
        public static final int pullFromStart=0x7f060008;
        public static final int pullUpFromBottom=0x7f060009;
        public static final int pull_to_refresh_image=0x7f060074;
        public static final int pull_to_refresh_progress=0x7f060075;
        public static final int pull_to_refresh_sub_text=0x7f060077;
        public static final int pull_to_refresh_text=0x7f060076;
        public static final int r1=0x7f060022;
        public static final int radioButton0=0x7f06001b;
        public static final int radioButton1=0x7f06001c;
        public static final int radioButton2=0x7f06001d;
        public static final int radioGroup=0x7f06001a;
        public static final int relativeLayout=0x7f060016;
        public static final int relativeLayout1=0x7f06001e;
        public static final int relativelayout=0x7f060059;
        public static final int rotate=0x7f06000b;
        public static final int savepassword=0x7f060066;
        public static final int savepasswordrelativelayout=0x7f060062;
        public static final int savepasswordtogglebutton=0x7f060068;
        public static final int scrollView1=0x7f060058;
        public static final int scrollview=0x7f060002;
        public static final int scrollviewAudit=0x7f060020;
        public static final int scrollviewList=0x7f06003c;
        public static final int scrollviewTask=0x7f06004a;
        public static final int sendtimerelativelayout=0x7f060031;
        public static final int setImage=0x7f060018;
        public static final int state1=0x7f060027;
        public static final int staterelativelayout=0x7f060026;
        public static final int taskAuthor=0x7f06004e;
        public static final int taskBack=0x7f060048;
        public static final int taskChannels=0x7f060052;
        public static final int taskDepartment=0x7f060050;
        public static final int taskDevice=0x7f060053;
        public static final int taskManuscriptId=0x7f06004d;
        public static final int taskNoThrough=0x7f060054;
        public static final int taskSendTime=0x7f060051;
        public static final int taskState=0x7f06004c;
        public static final int taskThrough=0x7f060055;
        public static final int taskTitle=0x7f06004b;
        public static final int taskUsers=0x7f06004f;
        public static final int textView1=0x7f06000e;
        public static final int textview=0x7f060017;
        public static final int unlockTextview=0x7f060049;
        public static final int userName_Login=0x7f060010;
        public static final int userrelativelayout=0x7f06002d;
        public static final int videoVoice=0x7f060038;
        public static final int view2=0x7f060011;
        public static final int view3=0x7f060013;
        public static final int view4=0x7f06005f;
        public static final int view8=0x7f060067;
        public static final int view9=0x7f060064;
        public static final int webview=0x7f060001;
    }
    public static final class layout {
        public static final int activity_login=0x7f030000;
        public static final int activity_main=0x7f030001;
        public static final int activity_manuscript_audit=0x7f030002;
        public static final int activity_manuscript_list=0x7f030003;
        public static final int activity_manuscript_task=0x7f030004;
        public static final int activity_person_table=0x7f030005;
        public static final int manuscriptauditfragment=0x7f030006;
        public static final int manuscriptlist_list_item=0x7f030007;
        public static final int manuscriptlistfragment=0x7f030008;
        public static final int manuscripttaskfragment=0x7f030009;
        public static final int pull_to_refresh_header_horizontal=0x7f03000a;
        public static final int pull_to_refresh_header_vertical=0x7f03000b;
        public static final int splash=0x7f03000c;
    }
    public static final class menu {
        public static final int login=0x7f0a0000;
        public static final int main=0x7f0a0001;
        public static final int manuscripe_details=0x7f0a0002;
        public static final int task_see=0x7f0a0003;
    }
    public static final class string {
        public static final int action_settings=0x7f070007;
        public static final int addressError=0x7f070011;
        public static final int app_name=0x7f070006;
        public static final int break_data=0x7f07001c;
        public static final int cancel_button=0x7f07001b;
        public static final int confirm_button=0x7f070012;
        public static final int exitSysDialogMsg_Main=0x7f070019;
        public static final int exitSysDialogTitle_Main=0x7f07001a;
        public static final int failedToGetUser=0x7f070017;
        public static final int hello_world=0x7f070008;
        public static final int loginAlertDialogMsg_Login=0x7f070014;
        public static final int loginAlertDialogMsg_LoginNetDisable=0x7f070015;
        public static final int loginAlertDialogTitle_Login=0x7f070013;
        public static final int logining=0x7f070018;
        public static final int network_disconnected=0x7f070016;
        public static final int network_mobileNetAvailable_enum=0x7f070010;
        public static final int network_unavailable_enum=0x7f07000e;
        public static final int network_wifiAvailable_enum=0x7f07000f;
        public static final int pull_to_refresh_from_bottom_pull_label=0x7f070003;
        public static final int pull_to_refresh_from_bottom_refreshing_label=0x7f070005;
        public static final int pull_to_refresh_from_bottom_release_label=0x7f070004;
        public static final int pull_to_refresh_pull_label=0x7f070000;
        public static final int pull_to_refresh_refreshing_label=0x7f070002;
        public static final int pull_to_refresh_release_label=0x7f070001;
        public static final int title_activity_main=0x7f070009;
        public static final int title_activity_manuscripe_details=0x7f07000a;
        public static final int title_activity_person_table=0x7f07000d;
        public static final int title_activity_task=0x7f07000c;
        public static final int title_activity_task_see=0x7f07000b;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
    }
    public static final class styleable {
        public static final int[] PullToRefresh={
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
            0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground=16;
        public static final int PullToRefresh_ptrAnimationStyle=12;
        public static final int PullToRefresh_ptrDrawable=6;
        public static final int PullToRefresh_ptrDrawableBottom=18;
        public static final int PullToRefresh_ptrDrawableEnd=8;
        public static final int PullToRefresh_ptrDrawableStart=7;
        public static final int PullToRefresh_ptrDrawableTop=17;
        public static final int PullToRefresh_ptrHeaderBackground=1;
        public static final int PullToRefresh_ptrHeaderSubTextColor=3;
        public static final int PullToRefresh_ptrHeaderTextAppearance=10;
        public static final int PullToRefresh_ptrHeaderTextColor=2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled=14;
        public static final int PullToRefresh_ptrMode=4;
        public static final int PullToRefresh_ptrOverScroll=9;
        public static final int PullToRefresh_ptrRefreshableViewBackground=0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling=15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled=13;
        public static final int PullToRefresh_ptrShowIndicator=5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance=11;
    }
}
