/*
 * The game's on-screen text is kept as public static String fields and arrays, plus the resource
 * folder and pack names, all in one holder with no instances. Screens read these fields directly:
 * for example, StartScreen takes its title, field label, button and empty-name message from here.
 * All fields except FIRST_CHOICE and SECOND_CHOICE are non-final, so code can reassign them while
 * the game runs.
 */
package game;

/**
 * The game's user-interface text, in Vietnamese, and the names of its resource packs.
 */
public final class Strings {

	// Dialog and command labels.
	public static final String FIRST_CHOICE = "Đồng ý";
	/**
	 * Both choices are compile-time constants, so Java copies their text into each class that uses
	 * them; a change only takes effect once those classes are recompiled as well.
	 */
	public static final String SECOND_CHOICE = "Từ chối";
	/**
	 * TextSubmitAction uses this as the title of the phone text box it opens.
	 */
	public static String submitLabel = "Đồng ý";
	/**
	 * TeleportMenu, UnitChoiceMenu and WorldMap add this as the last entry of each menu they
	 * build, and also of the players list.
	 */
	public static String cancelLabel = "Hủy";
	public static String confirm = "Xác nhận";
	public static String confirmLabel = "Xác nhận";
	/**
	 * WorldScreen passes this to ResetMenu.show when any group-1 command other than ids 0 and 1 is
	 * chosen.
	 */
	public static String confirmText = "Bạn có chắc chắn không?";
	public static String confirmMessage = "Bạn có muốn thực hiện không?";
	public static String close = "Đóng";
	public static String closeLabel = "Đóng";
	public static String closeText = "Đóng";
	public static String backLabel = "Quay lại";
	public static String backText = "Quay lại";
	public static String selectText = "Chọn";
	public static String doneLabel = "Xong";
	public static String idleLabel = "Quay";
	public static String spinningLabel = "Dừng";
	public static String playLabel = "Chơi";
	public static String actionLabel = "Bắt đầu";
	public static String playAgainLabel = "Chơi lại";
	public static String homeMenuLabel = "Về menu";
	public static String optionsTitle = "Lựa chọn";
	/**
	 * StartScreen uses nextLabel for its group-1 button and signInLabel as its title.
	 */
	public static String nextLabel = "Tiếp tục";
	public static String signInLabel = "Đăng nhập";
	public static String exitLabel = "Thoát";
	public static String clearLabel = "Xóa";

	// Grid menu entries.
	public static String playText = "Chơi";
	/**
	 * WorldScreen's buttons use playText, sendText and resetText, in that order, with command ids
	 * 0, 1 and 2.
	 */
	public static String sendText = "Gửi";
	public static String infoText = "Thông tin";
	public static String skillsText = "Kỹ năng";
	/**
	 * This array has two entries, at indexes 0 and 1.
	 */
	public static String[] optionLabels = { "Tùy chọn 1", "Tùy chọn 2" };
	public static String panelText = "Bảng";
	public static String storageText = "Kho đồ";
	public static String overviewText = "Tổng quan";
	public static String optionsText = "Tùy chọn";
	public static String assignText = "Chọn";
	public static String dismissText = "Thả";
	public static String battleText = "Chiến đấu";
	public static String resetText = "Làm lại";
	public static String listText = "Danh sách";
	public static String promptText = "Bạn có muốn vào trận không?";
	public static String startText = "Bắt đầu";
	public static String scoreText = "Bảng điểm";
	public static String copyText = "Lối tắt";
	public static String peekText = "Xem";
	public static String exitText = "Thoát";

	// Messages.
	public static String emptyFieldText = "Bạn chưa nhập: ";
	/**
	 * This array has two entries: index 0 for the password and index 1 for the repeated password.
	 */
	public static String[] emptyFieldMessages = { "Bạn chưa nhập mật khẩu", "Bạn chưa nhập lại mật khẩu" };
	public static String waitText = "Vui lòng chờ...";
	public static String waitingText = "Đang chờ...";
	public static String offlineMessage = "Mất kết nối, đang kết nối lại...";
	public static String shutdownNotice = "Máy chủ sắp bảo trì, vui lòng thoát game.";
	public static String returnNotice = "Đang trở về menu...";
	public static String useItemMessage = "Bạn có muốn dùng vật phẩm này?";
	/**
	 * This array has four entries, at indexes 0 to 3.
	 */
	public static String[] itemActionPrompts = { "Bạn có muốn dùng vật phẩm này?", "Bạn có muốn bỏ vật phẩm này?",
			"Cất vật phẩm này vào kho?", "Lấy vật phẩm này ra khỏi kho?" };
	/**
	 * This array has three entries, at indexes 0 to 2.
	 */
	public static String[] itemActionLabels = { "Dùng", "Bỏ", "Cất vào kho" };
	public static String noClaimItemText = "Bạn không còn chỗ để nhận vật phẩm.";
	public static String noFirstItemText = "Bạn không có vật phẩm thứ nhất.";
	public static String noSecondItemText = "Bạn không có vật phẩm thứ hai.";
	public static String noMaterialText = "Bạn không có đủ nguyên liệu.";
	public static String noticePrefix = "Thông báo";
	public static String noticeSeparator = ": đã mở ";
	public static String statusPrefix = "Đang ";
	/**
	 * This array has nine entries, at indexes 0 to 8.
	 */
	public static String[] statusNames = { "tải dữ liệu", "vào phòng", "vào trận", "ghép cặp", "chờ đối thủ",
			"chờ lượt", "nhận thưởng", "thoát phòng", "xử lý" };
	/**
	 * This array has three entries, at indexes 0 to 2.
	 */
	public static String[] musicOptions = { "Không nghe nữa", "Nghe lần này", "Luôn nghe" };
	public static String noteText = "Nhấn chọn để mua";

	// Labels and affixes for item and stat lines.
	public static String nameLabel = "Tên: ";
	public static String descriptionLabel = "Mô tả: ";
	public static String[] bonusLabels = { "Tấn công: ", "Phòng thủ: " };
	public static String statsText = "Chỉ số";
	/**
	 * This array has six entries, at indexes 0 to 5.
	 */
	public static String[] statLabels = { "Cấp ", "Máu", "Tấn công", "Phòng thủ", "Tốc độ", "May mắn" };
	public static String extraLabel = "Điểm thêm: ";
	public static String layer10Label = "Mũ: ";
	public static String layer20Label = "Áo: ";
	public static String layer40Label = "Vũ khí: ";
	public static String layer50Label = "Phụ kiện: ";
	public static String valuePrefix = "Giá trị: ";
	public static String pricePrefix = "Giá: ";
	public static String priceSuffix = " xu";
	public static String priceLabel = "Giá: ";
	public static String currencyLabel = "Cần: ";
	public static String currencySuffix = " vàng";
	public static String countPrefix = "Số lượng: ";
	public static String quantityPrefix = "Số lượng: ";
	public static String requirementLabel = "Yêu cầu: ";
	public static String currentLabel = "Hiện có: ";
	public static String lineSuffix = " điểm";
	public static String titlePrefix = "Danh hiệu: ";
	public static String levelPrefix = "Cấp ";
	public static String typeZeroSuffix = " (thường)";
	public static String typeOtherSuffix = " (đặc biệt)";
	public static String gainLabel = "Thắng";
	public static String lossLabel = "Thua";
	public static String pointsSuffix = " điểm";
	public static String pointsUnit = " điểm";
	public static String moneyUnit = " xu";
	/**
	 * StartScreen labels its name entry with nameField, and shows emptyNameMessage when the typed
	 * text equals "".
	 */
	public static String nameField = "Tên tài khoản";
	public static String passwordField = "Mật khẩu";
	public static String passwordAgainField = "Nhập lại mật khẩu";
	public static String emptyNameMessage = "Bạn chưa nhập tên tài khoản";
	public static String homeTitle = "Trang chủ";
	/**
	 * This array has two entries, at indexes 0 and 1.
	 */
	public static String[] homeTabs = { "Trò chơi", "Tài khoản" };
	public static String soundText = "Bật/tắt âm thanh";
	/**
	 * WorldScreen uses worldTitle as its title and chatLabel as the label of its chat entry.
	 */
	public static String worldTitle = "Bản đồ";
	public static String placesTitle = "Đi tới";
	public static String chatLabel = "Trò chuyện";
	public static String profileTitle = "Hồ sơ";
	public static String slotLabel = "Ô lưu: ";
	public static String menuTitle = "Menu";
	/**
	 * Tutorial reads indexes 0, 1, 2 and 3 from its level 9, 13, 23 and 25 hint methods. Removing
	 * an entry makes the later indexes throw ArrayIndexOutOfBoundsException.
	 */
	public static String[] tutorialHints = { "Dùng phím mũi tên để di chuyển, phím 5 để chọn.",
			"Hãy ghép ba viên ngọc cùng màu để ghi điểm.", "Đến gần đối tượng và nhấn 5 để tương tác.",
			"Hoàn thành nhiệm vụ để nhận thưởng." };
	public static String hintPrefix = "Gợi ý ";

	// Resource packs, read from the folder getResourcePath gives.
	public static String gemPack = "gem";
	public static String wheelPack = "wheel";
	public static String slidePack = "slide";
	public static String racePack = "race";
	public static String petPack = "pet";
	public static String bubbleResource = "bubble";

	/** Classpath folder that holds the resource packs. */
	public static String getResourcePath() {
		// The path has a slash at each end, so appending a pack name such as gemPack gives
		// "/res/gem".
		return "/res/";
	}

	/** Level tag shown after a player's name on the gem board. */
	public static String levelLabel() {
		// Unlike levelPrefix, this label has no trailing space.
		return "Cấp";
	}

	/** Unit after the extra-points line. */
	public static String extraSuffix() {
		// The text starts with a space, so it can follow a number directly, e.g. 5 becomes "5
		// điểm".
		return " điểm";
	}
}
