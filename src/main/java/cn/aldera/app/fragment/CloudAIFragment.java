/*
 * Shows six AI feature buttons. Three of them open AIDemoListActivity with a demo type and the
 * button's own label; the other three only show a message that the feature is not yet available.
 * Every click first has to pass checkAuditingStatus. The listeners exist only after onCreateView
 * has inflated the layout and wired the buttons.
 */
package cn.aldera.app.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.aldera.app.activity.AIDemoListActivity;
import cn.aldera.base.BaseFragment;

import com.example.administrator.ctcareapp.R;

public class CloudAIFragment extends BaseFragment implements View.OnClickListener{
	private View rootView;

	private Button pulmonaryNoduleButton;
	private Button boneAgeButton;
	private Button eyeGroundButton;
	private Button cervicalCancerButton;
	private Button gastroscopeButton;
	private Button thyroidButton;

	private void startAIDemo(int type, CharSequence text) {
		AIDemoListActivity.start(getContext(), type, text);
	}

	private void initButtons() {
		pulmonaryNoduleButton = (Button) rootView.findViewById(R.id.bt_pulmonary_nodule);
		boneAgeButton = (Button) rootView.findViewById(R.id.bt_bone_age);
		eyeGroundButton = (Button) rootView.findViewById(R.id.bt_eye_ground);
		cervicalCancerButton = (Button) rootView.findViewById(R.id.bt_cervical_cancer);
		gastroscopeButton = (Button) rootView.findViewById(R.id.bt_gastroscope_pathological);
		thyroidButton = (Button) rootView.findViewById(R.id.bt_thyroid_gland);

		pulmonaryNoduleButton.setOnClickListener(this);
		boneAgeButton.setOnClickListener(this);
		eyeGroundButton.setOnClickListener(this);
		cervicalCancerButton.setOnClickListener(this);
		gastroscopeButton.setOnClickListener(this);
		thyroidButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// When checkAuditingStatus returns false the click does nothing.
		if (!checkAuditingStatus()) return;

		// -1 means no demo to open. The three message-only buttons keep this value, so no activity
		// starts after their dialog.
		int type = -1;
		switch (view.getId()) {
			// Pulmonary nodule, bone age and eye ground map to types 0, 1 and 2; for example,
			// tapping bone age starts the list with type 1 and that button's text.
			case R.id.bt_pulmonary_nodule:
				type = 0;
				break;
			case R.id.bt_bone_age:
				type = 1;
				break;
			case R.id.bt_eye_ground:
				type = 2;
				break;
			case R.id.bt_cervical_cancer:
			case R.id.bt_gastroscope_pathological:
			case R.id.bt_thyroid_gland:
				showErrorDialog("该功能暂未开放，敬请期待。");
				break;
		}

		// A type is set only for the three Button ids above, and the title passed on is the tapped
		// button's text.
		if (view instanceof Button) {
			if (type != -1) {
				startAIDemo(type, ((Button) view).getText());
			}
		}
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cloud_ai, container, false);

		initButtons();
		return rootView;
	}
}
