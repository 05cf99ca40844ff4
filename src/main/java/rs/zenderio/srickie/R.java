package rs.zenderio.srickie;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int solid_black=0x7f050000;
        public static final int stop_watch_clock=0x7f050001;
        public static final int stop_watch_edge=0x7f050002;
    }
    public static final class drawable {
        public static final int dialog=0x7f020000;
        public static final int game_background=0x7f020001;
        public static final int game_flag_frame1=0x7f020002;
        public static final int game_flag_frame2=0x7f020003;
        public static final int game_flag_frame3=0x7f020004;
        public static final int game_map=0x7f020005;
        public static final int game_srickie_average=0x7f020006;
        public static final int game_srickie_bad=0x7f020007;
        public static final int game_srickie_fantastic=0x7f020008;
        public static final int game_srickie_great=0x7f020009;
        public static final int game_srickie_trophy=0x7f02000a;
        public static final int game_x_frame1=0x7f02000b;
        public static final int game_x_frame2=0x7f02000c;
        public static final int game_x_frame3=0x7f02000d;
        public static final int game_x_frame4=0x7f02000e;
        public static final int game_x_frame5=0x7f02000f;
        public static final int game_x_frame6=0x7f020010;
        public static final int gameover=0x7f020011;
        public static final int icon=0x7f020012;
        public static final int level=0x7f020013;
        public static final int menu_background=0x7f020014;
        public static final int menu_highscores_button=0x7f020015;
        public static final int menu_highscores_idle=0x7f020016;
        public static final int menu_highscores_pressed=0x7f020017;
        public static final int menu_settings_button=0x7f020018;
        public static final int menu_settings_idle=0x7f020019;
        public static final int menu_settings_pressed=0x7f02001a;
        public static final int menu_srickie_button=0x7f02001b;
        public static final int menu_srickie_idle=0x7f02001c;
        public static final int menu_srickie_pressed=0x7f02001d;
        public static final int menu_text_startgame=0x7f02001e;
        public static final int startgame=0x7f02001f;
    }
    public static final class id {
        public static final int ClearHighScoreButton=0x7f06003a;
        public static final int GamePlayView=0x7f06003b;
        public static final int GameScoreLabel=0x7f06000d;
        public static final int GameStartButton=0x7f06000c;
        public static final int GameStartText=0x7f060034;
        public static final int GameTotalScoreValue=0x7f060022;
        public static final int GuessDistanceValue=0x7f060013;
        public static final int GuessNextButton=0x7f060023;
        public static final int GuessScoreValue=0x7f060018;
        public static final int GuessTimeValue=0x7f060016;
        public static final int HelpToggleButton=0x7f060039;
        public static final int HighScoreButton=0x7f060033;
        public static final int InfoLayout1=0x7f060004;
        public static final int LevelCurrentQuestionNumValue=0x7f06001a;
        public static final int LevelDifficultyLabel=0x7f060007;
        public static final int LevelDifficultyValue=0x7f06002d;
        public static final int LevelNumberLabel=0x7f060012;
        public static final int LevelQuestionNumLabel=0x7f060009;
        public static final int LevelQuestionNumValue=0x7f06002e;
        public static final int LevelScoreLabel=0x7f06001d;
        public static final int LevelScoreValue=0x7f06001e;
        public static final int LevelStartButton=0x7f06002f;
        public static final int LevelTargetScoreLabel=0x7f06000b;
        public static final int LevelTargetScorePointLabel=0x7f06001f;
        public static final int LevelTargetScoreValue=0x7f060020;
        public static final int LevelTotalQuestionNumValue=0x7f06001c;
        public static final int LevelTypeLabel=0x7f060005;
        public static final int LevelTypeValue=0x7f06002c;
        public static final int LinearLayout01=0x7f06000f;
        public static final int LinearLayout02=0x7f060008;
        public static final int LinearLayout03=0x7f060015;
        public static final int LinearLayout04=0x7f060006;
        public static final int LinearLayout05=0x7f06000a;
        public static final int MainMenuButton=0x7f060011;
        public static final int MainMenuLayout=0x7f060030;
        public static final int NewGameButton=0x7f060010;
        public static final int PlayerNameLabel=0x7f060027;
        public static final int PlayerNameTextBox=0x7f060024;
        public static final int SetHighScoreButton=0x7f060025;
        public static final int SettingsButton=0x7f060032;
        public static final int SoundToggleButton=0x7f060036;
        public static final int SrickieGameOverImage=0x7f06000e;
        public static final int SrickieHighScoreImage=0x7f060026;
        public static final int StartGameButton=0x7f060031;
        public static final int TextView01=0x7f060019;
        public static final int TextView02=0x7f060017;
        public static final int TextView03=0x7f06001b;
        public static final int TextView04=0x7f060014;
        public static final int ToggleButton01=0x7f060035;
        public static final int ToggleButton02=0x7f060037;
        public static final int TotalScoreLabel=0x7f060021;
        public static final int VibrationToggleButton=0x7f060038;
        public static final int dialog_about=0x7f060000;
        public static final int dialog_high_score=0x7f060001;
        public static final int dialog_settings=0x7f060002;
        public static final int high_score_item_playername=0x7f06002a;
        public static final int high_score_item_rang=0x7f060029;
        public static final int high_score_item_score=0x7f06002b;
        public static final int score_list=0x7f060028;
        public static final int version=0x7f060003;
        public static final int menu_about=0x7f06003d;
        public static final int menu_test=0x7f06003c;
    }
    public static final class layout {
        public static final int about=0x7f030000;
        public static final int game_info=0x7f030001;
        public static final int game_over=0x7f030002;
        public static final int guess_result=0x7f030003;
        public static final int high_score_input=0x7f030004;
        public static final int high_score_list=0x7f030005;
        public static final int high_score_list_item=0x7f030006;
        public static final int level_info=0x7f030007;
        public static final int main_menu=0x7f030008;
        public static final int settings_dialog=0x7f030009;
        public static final int srickie_play=0x7f03000a;
    }
    public static final class menu {
        public static final int menu=0x7f080000;
    }
    public static final class raw {
        public static final int sound_button_pressed=0x7f040000;
        public static final int sound_guess_average=0x7f040001;
        public static final int sound_guess_bad=0x7f040002;
        public static final int sound_guess_good=0x7f040003;
        public static final int soung_highscore_applause=0x7f040004;
    }
    public static final class string {
        public static final int about_block1=0x7f070001;
        public static final int about_block2=0x7f070002;
        public static final int about_block3=0x7f070003;
        public static final int about_version=0x7f070004;
        public static final int dialog_close=0x7f07000c;
        public static final int game_exit_button_no=0x7f070017;
        public static final int game_exit_button_yes=0x7f070016;
        public static final int game_exit_text=0x7f070015;
        public static final int game_exit_title=0x7f070014;
        public static final int game_info_line1=0x7f07000e;
        public static final int game_info_line2=0x7f07000f;
        public static final int game_info_line3=0x7f070010;
        public static final int game_info_line4=0x7f070011;
        public static final int game_info_line5=0x7f070012;
        public static final int game_info_line6=0x7f070013;
        public static final int game_info_title=0x7f07000d;
        public static final int game_over_result=0x7f070019;
        public static final int game_over_title=0x7f070018;
        public static final int general_settings=0x7f070007;
        public static final int guess_result_title=0x7f07001a;
        public static final int highscore_header_rang=0x7f07000a;
        public static final int highscore_header_score=0x7f070008;
        public static final int highscore_header_username=0x7f070009;
        public static final int highscore_input_result=0x7f07001c;
        public static final int highscore_input_title=0x7f07001b;
        public static final int highscore_title=0x7f07000b;
        public static final int menu_app_title=0x7f070000;
        public static final int opt_about=0x7f070006;
        public static final int opt_test=0x7f070005;
        public static final int settings_button=0x7f070028;
        public static final int settings_help_off=0x7f070021;
        public static final int settings_help_on=0x7f070022;
        public static final int settings_highscore_erased=0x7f070029;
        public static final int settings_sound_off=0x7f070025;
        public static final int settings_sound_on=0x7f070026;
        public static final int settings_title=0x7f070027;
        public static final int settings_vibration_off=0x7f070023;
        public static final int settings_vibration_on=0x7f070024;
        public static final int srickie_exit_button_no=0x7f070020;
        public static final int srickie_exit_button_yes=0x7f07001f;
        public static final int srickie_exit_text=0x7f07001e;
        public static final int srickie_exit_title=0x7f07001d;
    }
}
