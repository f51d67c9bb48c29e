package androidx.lifecycle.viewmodel.savedstate;

public final class R {
	/* 私有的构造函数 */
	private R() { }

	public static final class id {
		/* 私有的构造函数 */
		private id() { }

		public static final int view_tree_saved_state_registry_owner = 2131231044;
		public static final int view_tree_view_model_store_owner = 2131231045;
	}
}
