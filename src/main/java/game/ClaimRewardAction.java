package game;

public final class ClaimRewardAction implements Task {
	
	private int amount;
	
	private int rewardId;
	
	private byte kind;

	public ClaimRewardAction(GameController owner, int i, int j, byte type) {
		amount = i;
		rewardId = j;
		kind = type;
	}

	@Override
	public final void run() {
		// The key is rewardId-kind-amount; a claim already in the log is never sent again.
		if (!RewardLog.getInstance().contains(rewardId + "-" + kind + "-" + amount)) {
			RequestService.getInstance().claimReward(rewardId, kind, amount);
		}
	}
	
}
