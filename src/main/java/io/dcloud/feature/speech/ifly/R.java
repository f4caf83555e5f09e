package io.dcloud.feature.speech.ifly;

public final class R {

	private R(){}

	/**
	 * sp相关string资源
	 */
	public static final class string {
		public static final int sp_ifly_error_tips;

		static {
			sp_ifly_error_tips = 2131492914;
		}

		private string(){}
	};
}
