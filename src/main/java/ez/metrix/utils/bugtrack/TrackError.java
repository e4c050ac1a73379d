package ez.metrix.utils.bugtrack;

import com.bugsnag.Client;

import ez.metrix.data.EzOptionData;
import ez.metrix.entity.EzOption;
import ez.metrix.manager.EzOptionManager;
import ez.metrix.manager.IEzOptionManager;

import java.net.InetAddress;
import java.util.List;

public class TrackError {

	private static String KEY_DEVICE_TYPE = "DeviceType"; //device type: mobile, web
	private static String KEY_ACCOUNT_NO = "AccountNo"; // công ty mua dịch vụ
	private static String KEY_USER_NAME = "UserName"; // người đăng nhập dịch vụ
	private static String KEY_SERVER_IP = "ServerIP"; // IP của server
	private static String KEY_APP_NAME = "AppName"; // Tên app
	private static String KEY_APP_VERSION = "AppVersion"; // App version
	private static String KEY_HEAP_MEMORY = "HeapMemory"; // Bộ nhớ HEAP service sử dụng
	private static String KEY_BUGSNAG = ""; // API key của bugsnag, tạo trên bugsnag.com
	private static String KEY_BUGSNAG_USER = "User"; // Tab thông tin của User
	private static String KEY_BUGSNAG_APP = "App"; // Tab thông tin của App
	private static String KEY_BUGSNAG_DEVICE = "Device"; // Tab thông tin Device

	private static String KEY_APP_NAME_VALUE = "EzLightWorker";
	private static String UNIT_MEGA_BYTE = "MB";
	
	private static IEzOptionManager ezOptionManager = null;
	
	private static String accountNo ="10001";
	private static String deviceType = "web";
	private static String username = "admin";
	

	/**
	 * Reports a throwable to Bugsnag with user, app and device tabs attached. Any failure inside
	 * is printed and swallowed, so callers never get an exception back from reporting.
	 */
	public static void trackBug(Throwable e) {
		try {
			// Lấy địa chỉ IP của Server
			InetAddress ip = null;
			try {
				// A failed host lookup leaves ip null. The ServerIP entry is then skipped instead
				// of the whole report being dropped.
				ip = InetAddress.getLocalHost();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			// Options are read again on every call, so a changed Bugsnag key takes effect at the
			// next report.
			ezOptionManager = new EzOptionManager();
			List<EzOption> lstEzOption = ezOptionManager.getListEzOption();
			EzOptionData ezOptionData = new EzOptionData();
			ezOptionData.convertListParam(lstEzOption);
			
			// Lấy API key của bugsnag
			KEY_BUGSNAG = ezOptionData.getEzBugSnagServiceId();
			// Nothing is sent unless the options give a non-empty key.
			if (KEY_BUGSNAG != null && KEY_BUGSNAG.length() > 0) {
				Client bugsnag = new Client(KEY_BUGSNAG);

				// Thiết lập thông tin người dùng (id là account No)
				bugsnag.setUser(accountNo, "", "");

				// Thiết lập thông tin người dùng (Loại device: mobile, web)
				bugsnag.addToTab(KEY_BUGSNAG_USER, KEY_DEVICE_TYPE,
						(deviceType == "") ? "web" : deviceType);

				// Thiết lập thông tin người dùng (Account No: ID của công ty mua hàng)
				bugsnag.addToTab(KEY_BUGSNAG_USER, KEY_ACCOUNT_NO, accountNo);

				// Thiết lập thông tin người dùng (UserName: người đăng nhập)
				bugsnag.addToTab(KEY_BUGSNAG_USER, KEY_USER_NAME, username);

				// Thiết lập thông tin service (IP của address)
				if (ip != null) {
					bugsnag.addToTab(KEY_BUGSNAG_APP, KEY_SERVER_IP,
							ip.getHostAddress());
				}

				// Thiết lập thông tin service (Tên service)
				bugsnag.addToTab(KEY_BUGSNAG_APP, KEY_APP_NAME,
						KEY_APP_NAME_VALUE);

				// Thiết lập thông tin service (Version service)
				bugsnag.addToTab(KEY_BUGSNAG_APP, KEY_APP_VERSION, "1.0");

				// Thiết lập thông tin service (HEAP của JVM -- tính theo MB)
				Runtime runtime = Runtime.getRuntime();
				// Heap is total reserved JVM heap in whole MB. For example, 268435456 bytes gives
				// "256 MB"; integer division drops any remainder.
				int mb = 1024*1024;
				bugsnag.addToTab(KEY_BUGSNAG_DEVICE, KEY_HEAP_MEMORY,
						(runtime.totalMemory() / mb) + " " + UNIT_MEGA_BYTE);

				// report exception
				bugsnag.notify(e);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
