package manager2;

/**
 * Runnable that calls TreeManager.showSelection on whichever thread runs it.
 */
final class ShowSelectionRunner implements Runnable {

	private TreeManager tree;

	ShowSelectionRunner(TreeManager tree) {

		this.tree = tree;
	}

	@Override
	public final void run() {

		// TreeManager側の処理を呼び出す。
		TreeManager.showSelection(tree);

	}
}
