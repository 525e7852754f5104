package com.welsatro.lapstop;

public final class R {
    public static final class anim {
        public static final int anim_buttons=0x7f040000;
        public static final int anim_buttons_layout=0x7f040001;
    }
    public static final class attr {
        public static final int backgroundColor=0x7f010000;
        public static final int isGoneWithoutAd=0x7f010004;
        public static final int keywords=0x7f010002;
        public static final int refreshInterval=0x7f010003;
        public static final int textColor=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f050001;
        public static final int grey=0x7f050003;
        public static final int orange=0x7f050000;
        public static final int red=0x7f050002;
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int aboutHolder=0x7f070000;
        public static final int aboutText=0x7f070001;
        public static final int aboutUrl=0x7f070002;
        public static final int buttonContainer=0x7f070008;
        public static final int headline=0x7f070006;
        public static final int lapButton=0x7f07000a;
        public static final int lapTimeList=0x7f070007;
        public static final int laptimer=0x7f070004;
        public static final int mainContainer=0x7f070003;
        public static final int resetButton=0x7f07000b;
        public static final int startStopButton=0x7f070009;
        public static final int textListHolder=0x7f070005;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int main=0x7f030001;
    }
    public static final class string {
        public static final int app_name=0x7f060000;
        public static final int info=0x7f060004;
        public static final int infoText=0x7f060005;
        public static final int infoUrl=0x7f060006;
        public static final int lapText=0x7f060003;
        public static final int lapTimerHeadline=0x7f060002;
        public static final int lapTimerText=0x7f060001;
    }
    public static final class styleable {
        public static final int[] com_admob_android_ads_AdView={ 0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003, 0x7f010004 };
        public static final int com_admob_android_ads_AdView_backgroundColor=0;
        public static final int com_admob_android_ads_AdView_isGoneWithoutAd=4;
        public static final int com_admob_android_ads_AdView_keywords=2;
        public static final int com_admob_android_ads_AdView_refreshInterval=3;
        public static final int com_admob_android_ads_AdView_textColor=1;
    }
}
