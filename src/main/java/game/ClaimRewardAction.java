package game;

public final class ClaimRewardAction implements Task {
	
	private int optionIndex;
	
	private int menuId;
	
	private byte kind;

	public ClaimRewardAction(GameController owner, int optionIndex, int menuId, byte type) {
		this.optionIndex = optionIndex;
		this.menuId = menuId;
		kind = type;
	}

	@Override
	public final void run() {
		// The key is menuId-kind-optionIndex; a claim already in the log is never sent again.
		if (!RewardLog.getInstance().contains(menuId + "-" + kind + "-" + optionIndex)) {
			RequestService.getInstance().claimReward(menuId, kind, optionIndex);
		}
	}
	
}
