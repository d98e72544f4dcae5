/*
 * Holds processor timing counters, each split into a high and a low int, plus valid and support
 * bitmasks whose bit values are declared below. The class declares no accessors of its own.
 */
package jp.co.elbelio.str.diskarray;

public class ProcessorAll_Info extends ApiData
{

	 	/* Valid */
	 	private int	valid;
	 	/* Support */
	 	private int	support;
		
		/* 全稼働時間(High) */
		private int all_opr_time_h;
		
		/* 全稼働時間(Low) */
		private int all_opr_time_l;

		/* 特殊業務時間(High) */
		private int special_job_time_h;
		
		/* 特殊業務時間(Low) */
		private int special_job_time_l;
				
		/* OFFパターン稼動時間(High)(半固定情報) */
		private int	job_io_time_h;
		
		/* OFFパターン稼動時間(Low)(半固定情報) */
		private int	job_io_time_l;
		
		/* I/O処理・特殊業務の順位時間(High) */
		private int io_special_time_h;
		
		/* I/O処理・特殊業務の順位時間(Low) */
		private int io_special_time_l;
		
		/* ホストインタフェース割込許可時間(High) */
		private int	host_interrup_time_h;
		
		/* ホストインタフェース割込許可時間(Low) */
		private int	host_interrup_time_l;
		
		/* ドライブインタフェース割込許可時間(High) */
		private int	drive_interrup_time_h;
		
		/* ドライブインタフェース割込許可時間(Low) */
		private int	drive_interrup_time_l;
		
		/**
		 * This pair has no valid or support bit: the seven bits cover the other seven counter
		 * pairs.
		 */
		private int drr_interrup_time_h;

		private int drr_interrup_time_l;
		
		/* ホストI/O処理抑止時間(High) */
		private int hostio_stop_time_h;
		
		/* ホストI/O処理抑止時間(Low) */
		private int hostio_stop_time_l;
		
		/* valid bit */
		public final static int PRO_ALL_OPR_TIME_VALID				=0x00000001;
		/**
		 * Each valid bit is a distinct power of two, so a counter is marked valid when the valid
		 * field AND its constant is nonzero; for example 0x20 marks the drive interface time.
		 */
		public final static int PRO_ALL_SP_JOB_TIME_VALID			=0x00000002;
		public final static int PRO_ALL_JOB_IO_TIME_VALID			=0x00000004;
		public final static int PRO_ALL_IO_SP_TIME_VALID			=0x00000008;
		public final static int PRO_ALL_HOST_INTER_TIME_VALID		=0x00000010;
		public final static int PRO_ALL_DRV_INTER_TIME_VALID		=0x00000020;
		public final static int PRO_ALL_HOSTIO_STOP_TIME_VALID		=0x00000040;
		
		/* support bit */
		public final static int PRO_ALL_OPR_TIME_SUPPORT			=0x00000001;
		/**
		 * The support bits repeat the valid bit values one for one, so the same mask test works on
		 * the support field.
		 */
		public final static int PRO_ALL_SP_JOB_TIME_SUPPORT		=0x00000002;
		public final static int PRO_ALL_JOB_IO_TIME_SUPPORT		=0x00000004;
		public final static int PRO_ALL_IO_SP_TIME_SUPPORT		=0x00000008;
		public final static int PRO_ALL_HOST_INTER_TIME_SUPPORT	=0x00000010;
		public final static int PRO_ALL_DRV_INTER_TIME_SUPPORT	=0x00000020;
		public final static int PRO_ALL_HOSTIO_STOP_TIME_SUPPORT	=0x00000040;
		
		
}
