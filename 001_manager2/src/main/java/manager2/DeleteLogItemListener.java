package manager2;

import java.awt.event.ActionEvent;

import javax.swing.SwingUtilities;

import unnamed.BaseActionListener;

// イベント通知用リスナ
final class DeleteLogItemListener extends BaseActionListener {

	private TreeManager tree;

	DeleteLogItemListener(TreeManager tree) {
		super();

		this.tree = tree;
	}

	/**
	 *  アクションイベントを表す操作のための処理をします。
	 * @param e ActionEvent:アクションイベント
	 * @return void:
	 */
	@Override
	public final void actionPerformed(ActionEvent e) {

		// The base handler runs first; the tree work is then posted to the event dispatch thread.
		super.actionPerformed(e);
		// Copied to a local so the posted Runnable holds the TreeManager captured at this event.
		TreeManager tree = this.tree;

		// 後続処理はイベントディスパッチスレッドで行う
		SwingUtilities.invokeLater(new DeleteSelectedRunner(tree));

	}
}
