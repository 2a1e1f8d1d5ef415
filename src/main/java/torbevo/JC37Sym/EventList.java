/*
 * Holds, as statics, the drawable names that GridHome turns into resource ids for its header, back
 * and dashboard images.
 */
package torbevo.JC37Sym;

/**
 * Names of the drawables SplashScreen picks for the screen density; null until it sets them.
 */
public class EventList 
{
	public static String menu_background_image;
	public static String main_top_nav_img;
	public static String top_nav_img;
	public static String app_background_img;
	public static String app_back_button_img;
	public static String app_dashboard_button_img;
}
