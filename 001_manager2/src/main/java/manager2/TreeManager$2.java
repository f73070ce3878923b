package manager2;

/**
 * Runnable posted by TreeManagerClosure; it calls TreeManager.deleteSelected on the event dispatch
 * thread.
 */
final class TreeManager$2 implements Runnable {

	private TreeManager tree;

	TreeManager$2(TreeManager tree) {

		this.tree = tree;
	}

	@Override
	public final void run() {

		// TreeManager側の処理を呼び出す。
		TreeManager.deleteSelected(tree);
	}
}
