/*
 * Runs the translation screen: a Japanese and an English field, a swipe area and a button to the
 * history screen. showResult plays a cutting animation for a randomly chosen food and starts a
 * TranslateTask. run then writes the task's translation into the field chosen by the flip flag,
 * saves both fields with the food key as a history row and clears busy. busy, flipped, foodType
 * and translationTask carry state from showResult to run, so run must follow a showResult that
 * started a task.
 */
package jp.co.brimeren.samurai.translation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import java.util.Random;

public class MainActivity extends Activity implements View.OnKeyListener, Runnable {
	EditText jpInput;
	EditText engInput;
	/** バイブレータ */
	Vibrator vibrator;
	/**
	 * Food key chosen by showResult; run saves it as the row's img_info, and the history screen
	 * maps it back to an icon.
	 */
	String foodType;
	ImageView beforeImage;
	ImageView afterImage1;
	ImageView afterImage2;
	ImageView standbyImage;
	Resources resources;
	Random random = new Random();

	float touchX = 0;
	float touchY = 0;

	/**
	 * Any returned intent fills both fields, whatever the request or result code; leaving the
	 * history screen with back returns no intent, so the fields keep their text.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String engText_his = data.getStringExtra("eng_his");
			String text_his = data.getStringExtra("jp_his");
			jpInput.setText(text_his);
			engInput.setText(engText_his);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// リソースを取得
		resources = getResources();

		vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);

		// 日本語を入力
		jpInput = (EditText) findViewById(R.id.test2);
		jpInput.setOnKeyListener(this);

		// 英語を入力
		engInput = (EditText) findViewById(R.id.test4);
		engInput.setOnKeyListener(this);

		context = this;

		findViewById(R.id.test3).setOnTouchListener(new SwipeTouchListener(this));
		// 履歴画面へボタン
		Button b = (Button) findViewById(R.id.test5);
		b.setOnClickListener(new HistoryButtonListener(this));

		//GA
		AnalyticsSetup.startTracking(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * historyDatabase is set only by run, so it is null until the first saved translation.
	 */
	@Override
	protected void onDestroy() {
		if (historyDatabase != null) {
			historyDatabase.close();
		}
		super.onDestroy();
	}

	/**
	 * Hides the soft keyboard on ENTER, for both press and release since the action is not
	 * checked, and returns false so the field still handles the key itself.
	 */
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// ENTERキーが押されたら、キーボードを消す
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager methodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			methodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}

		return false;
	}

	/**
	 * Direction of the last showResult: true sends the translation to the English field, false to
	 * the Japanese field.
	 */
	private boolean flipped;

	private Context context;

	private TranslateTask translationTask;

	private final Handler handler = new Handler();
	boolean done = false;

	/**
	 * Writes translationTask.translation into the field chosen by flipped, saves a history row,
	 * then clears the task and busy so the next showResult can start; translationTask must still
	 * be set when this runs.
	 */
	public void run() {
		String newTranslation = translationTask.translation;

		if (flipped) {
			engInput.setText(newTranslation);
		} else {
			jpInput.setText(newTranslation);
		}

		// The row is saved only when the Japanese field is non-empty after the update; for
		// example, an empty translation written into it while flipped is false skips the insert.
		if (jpInput.getText().toString().length() != 0) {
			historyDatabase = new HistoryDatabase(context);
			historyDatabase.insertRecord(jpInput.getText().toString(),
					engInput.getText().toString(), foodType);
			historyDatabase.close();
		}

		translationTask = null;
		busy = false;
	}

	private HistoryDatabase historyDatabase = null;
	/**
	 * True from the start of showResult's animation until run finishes; while it is set, further
	 * showResult calls do nothing.
	 */
	private boolean busy = false;

	public void showResult(String text, boolean flip) {

		// A request made while busy is dropped, not queued, so its text is never translated.
		if (busy) {
			// Not Animation now
			Log.i("Primera", "Not Animation");
		} else {
			busy = true;
			// Goto Animation
			Log.i("Primera", "Goto Animation");

			// The key picked here selects the three images below and is stored with the history
			// row by run.
			switch (random.nextInt(4)) {
			case 0:
				foodType = "take";
				break;
			case 1:
				foodType = "maruta";
				break;
			case 2:
				foodType = "maguro";
				break;
			case 3:
				foodType = "yakan";
				break;
			case 4:
				foodType = "tofu";
				break;
			}

			beforeImage = (ImageView) findViewById(R.id.imgWariBefore);
			afterImage1 = (ImageView) findViewById(R.id.imgWariAfter1);
			afterImage2 = (ImageView) findViewById(R.id.imgWariAfter2);

			if (foodType == "take") {
				beforeImage.setImageDrawable(resources
						.getDrawable(R.drawable.take_before));
				afterImage1.setImageDrawable(resources
						.getDrawable(R.drawable.take_after1));
				afterImage2.setImageDrawable(resources
						.getDrawable(R.drawable.take_after2));
			} else if (foodType == "maruta") {
				beforeImage.setImageDrawable(resources
						.getDrawable(R.drawable.maruta_before));
				afterImage1.setImageDrawable(resources
						.getDrawable(R.drawable.maruta_after1));
				afterImage2.setImageDrawable(resources
						.getDrawable(R.drawable.maruta_after2));
			} else if (foodType == "maguro") {
				beforeImage.setImageDrawable(resources
						.getDrawable(R.drawable.maguro_before));
				afterImage1.setImageDrawable(resources
						.getDrawable(R.drawable.maguro_after1));
				afterImage2.setImageDrawable(resources
						.getDrawable(R.drawable.maguro_after2));
			} else if (foodType == "yakan") {
				beforeImage.setImageDrawable(resources
						.getDrawable(R.drawable.take_before));
				afterImage1.setImageDrawable(resources
						.getDrawable(R.drawable.take_after1));
				afterImage2.setImageDrawable(resources
						.getDrawable(R.drawable.take_after2));
			} else if (foodType == "tofu") {
				beforeImage.setImageDrawable(resources
						.getDrawable(R.drawable.take_before));
				afterImage1.setImageDrawable(resources
						.getDrawable(R.drawable.take_after1));
				afterImage2.setImageDrawable(resources
						.getDrawable(R.drawable.take_after2));
			}

			/**
			 * アニメーションを設定
			 */

			//标准食物的动画
			AnimationSet beforeSet = new AnimationSet(true);

			// Timeline for the whole food image: it fades in from 0 to 300 ms, slides from 300 to
			// 2300 ms and fades out from 2200 to 2300 ms.
			AlphaAnimation beforeAnimationForAlpha1 = new AlphaAnimation(0.0f,1.0f);
			beforeAnimationForAlpha1.setDuration(300);

			//标准食物的直线动画
			TranslateAnimation beforeAnimationForTranslate;
			// RELATIVE_TO_PARENT values are fractions of the parent's size: with flip the food
			// drops from half a parent height above its place to 0.1 above it; otherwise it rises
			// from 0.4 below to the same point.
			if(flip){
				beforeAnimationForTranslate =
					new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
							Animation.RELATIVE_TO_PARENT, -0.5f, Animation.RELATIVE_TO_PARENT, -0.1f);
			}else{
				beforeAnimationForTranslate =
					new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0,
							Animation.RELATIVE_TO_PARENT, 0.4f, Animation.RELATIVE_TO_PARENT, -0.1f);
			}
			beforeAnimationForTranslate.setDuration(2000);
			beforeAnimationForTranslate.setStartOffset(300);

			AlphaAnimation beforeAnimationForAlpha2 = new AlphaAnimation(1.0f,0.0f);
			beforeAnimationForAlpha2.setDuration(100);
			beforeAnimationForAlpha2.setStartOffset(2200);

			beforeSet.addAnimation(beforeAnimationForAlpha1);
			beforeSet.addAnimation(beforeAnimationForTranslate);
			beforeSet.addAnimation(beforeAnimationForAlpha2);

			//食物图片的动画1
			AnimationSet afterSet1 = new AnimationSet(true);

			// The two cut halves appear at 2300 ms, as the whole food vanishes, fade in over 300
			// ms, move apart for 1000 ms and fade out from 3300 to 3800 ms.
			TranslateAnimation afterAnimationForTranslate1;
			// flip sends both halves downward (0.25 and 0.35 of the parent height), otherwise
			// upward (-0.3 and -0.35); the first half always moves left and the second right.
			if(flip){
				afterAnimationForTranslate1 =
					new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.4f,
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.25f);
			}else{
				afterAnimationForTranslate1 =
					new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.36f,
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.3f);
			}
			afterAnimationForTranslate1.setDuration(1000);
			afterAnimationForTranslate1.setStartOffset(2300);

			AlphaAnimation afterAnimationForAlpha1_1 = new AlphaAnimation(0.0f,1.0f);
			afterAnimationForAlpha1_1.setDuration(300);
			afterAnimationForAlpha1_1.setStartOffset(2300);

			AlphaAnimation afterAnimationForAlpha1_2 = new AlphaAnimation(1.0f,0.0f);
			afterAnimationForAlpha1_2.setDuration(500);
			afterAnimationForAlpha1_2.setStartOffset(3300);

			afterSet1.addAnimation(afterAnimationForAlpha1_1);
			afterSet1.addAnimation(afterAnimationForTranslate1);
			afterSet1.addAnimation(afterAnimationForAlpha1_2);

			//食物图片的动画2
			AnimationSet afterSet2 = new AnimationSet(true);

			TranslateAnimation afterAnimationForTranslate2;
			if(flip){
				afterAnimationForTranslate2 =
					new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.28f,
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.35f);
			}else{
				afterAnimationForTranslate2 =
					new TranslateAnimation(
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, 0.28f,
							Animation.RELATIVE_TO_PARENT, 0, Animation.RELATIVE_TO_PARENT, -0.35f);
			}
			afterAnimationForTranslate2.setDuration(1000);
			afterAnimationForTranslate2.setStartOffset(2300);

			// The same two alpha animations are added to both sets, so changing their timing
			// changes both halves.
			afterSet2.addAnimation(afterAnimationForAlpha1_1);
			afterSet2.addAnimation(afterAnimationForTranslate2);
			afterSet2.addAnimation(afterAnimationForAlpha1_2);

			/**
			 * 動画をスタートする
			 */

			// after1
			afterImage1.startAnimation(afterSet1);

			// after2
			afterImage2.startAnimation(afterSet2);

			// before
			beforeImage.startAnimation(beforeSet);

			//standby
			standbyImage = (ImageView) findViewById(R.id.samurai_standby);

			AnimationSet standbyStartSet = new AnimationSet(true);

			// The standing figure fades out over the first 400 ms, with IntroFadeListener attached
			// to that fade, and fades back in from 4500 to 5000 ms, after both halves are gone.
			AlphaAnimation standbyAnimationForAlpha1 = new AlphaAnimation(1f, 0f);
			standbyAnimationForAlpha1.setDuration(400);
			standbyAnimationForAlpha1.setAnimationListener(new IntroFadeListener(this));

			AlphaAnimation standbyAnimationForAlpha2 = new AlphaAnimation(0f, 1f);
			standbyAnimationForAlpha2.setStartOffset(4500);
			standbyAnimationForAlpha2.setDuration(500);

			standbyStartSet.addAnimation(standbyAnimationForAlpha1);
			standbyStartSet.addAnimation(standbyAnimationForAlpha2);
			standbyImage.startAnimation(standbyStartSet);

			// Stored before the task starts so that run writes the result into the right field.
			flipped = flip;

			// 翻訳スレッド●翻訳中
			if (translationTask == null) {
				translationTask = new TranslateTask(handler, this, text, false,
						flip);
				translationTask.start();
			}
		}
	}

}
