package com.example.swiperefreshloadlistview;

public final class R {
    public static final class attr {
        public static final int drag_edge=0x7f010000;
        public static final int show_mode=0x7f010001;
    }
    public static final class color {
        public static final int backgroundColor=0x7f070009;
        public static final int backgroundColorPress=0x7f07000a;
    }
    public static final class drawable {
        public static final int ic_launcher=0x7f020026;
        public static final int item_selector=0x7f020037;
        public static final int trash=0x7f02014d;
        public static final int xlistview_arrow=0x7f02017b;
    }
    public static final class id {
        public static final int bottom=0x7f0a0003;
        public static final int delete=0x7f0a040f;
        public static final int lay_down=0x7f0a0004;
        public static final int left=0x7f0a0000;
        public static final int ll_menu=0x7f0a040d;
        public static final int position=0x7f0a0410;
        public static final int pull_out=0x7f0a0005;
        public static final int right=0x7f0a0001;
        public static final int swipe=0x7f0a040c;
        public static final int top=0x7f0a0002;
        public static final int trash=0x7f0a040e;
        public static final int xlistview_footer_content=0x7f0a0478;
        public static final int xlistview_footer_hint_textview=0x7f0a047a;
        public static final int xlistview_footer_progressbar=0x7f0a0479;
        public static final int xlistview_header_arrow=0x7f0a047f;
        public static final int xlistview_header_content=0x7f0a047b;
        public static final int xlistview_header_hint_textview=0x7f0a047d;
        public static final int xlistview_header_progressbar=0x7f0a0480;
        public static final int xlistview_header_text=0x7f0a047c;
        public static final int xlistview_header_time=0x7f0a047e;
    }
    public static final class layout {
        public static final int activity_main=0x7f03001d;
        public static final int listview_item=0x7f030079;
        public static final int xlistview_footer=0x7f030098;
        public static final int xlistview_header=0x7f030099;
    }
    public static final class string {
        public static final int app_name=0x7f080048;
        public static final int xlistview_footer_hint_normal=0x7f08004d;
        public static final int xlistview_footer_hint_ready=0x7f08004e;
        public static final int xlistview_header_hint_loading=0x7f08004b;
        public static final int xlistview_header_hint_normal=0x7f080049;
        public static final int xlistview_header_hint_ready=0x7f08004a;
        public static final int xlistview_header_last_time=0x7f08004c;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090002;
        public static final int AppTheme=0x7f090000;
    }
    public static final class styleable {
        public static final int[] SwipeLayout = {
            0x7f010000, 0x7f010001
        };
        public static final int SwipeLayout_drag_edge = 0;
        public static final int SwipeLayout_show_mode = 1;
    }
}
