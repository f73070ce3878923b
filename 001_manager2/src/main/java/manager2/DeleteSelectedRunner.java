package manager2;

/**
 * Runnable posted by DeleteLogItemListener; it calls TreeManager.deleteSelected on the event dispatch
 * thread.
 */
final class DeleteSelectedRunner implements Runnable {

	private TreeManager tree;

	DeleteSelectedRunner(TreeManager tree) {

		this.tree = tree;
	}

	@Override
	public final void run() {

		// TreeManager側の処理を呼び出す。
		TreeManager.deleteSelected(tree);
	}
}
