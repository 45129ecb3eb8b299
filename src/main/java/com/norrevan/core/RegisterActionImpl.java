/*
 * Turns account actions (SMS codes, registration, login, logout, password change and reset,
 * profile edits and avatar upload) into calls on a RegisterApi, checking phone, code and password
 * locally first. Each server answer comes back through an anonymous CallbackListener; most map a
 * STATUS_ERROR response to onFailure with the server's message and any other status to onSuccess.
 * Login and profile edits store the user in UserDao and post a UserEvent on the default EventBus
 * before telling the caller, and logout clears that state. Push tags are set to the user id on
 * login and emptied on logout. Avatar upload chains two requests: the bitmap goes to a cache file
 * and is posted over HTTP, then the returned URL is saved through editUserava.
 */
package com.norrevan.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.norrevan.api.Api;
import com.norrevan.api.CallbackListener;
import com.norrevan.api.RegisterApi;
import com.norrevan.api.RegisterApiImpl;
import com.norrevan.api.network.L;
import com.norrevan.api.network.PreferenceUtils;
import com.norrevan.api.network.RealRequestParams;
import com.norrevan.core.i.RegisterAction;
import com.norrevan.model.base.BaseModel;
import com.norrevan.model.base.UserDao;
import com.norrevan.model.base.UserModel;
import com.norrevan.model.event.UserEvent;
import com.norrevan.model.login.RegisterModel;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActionImpl implements RegisterAction {

	private RegisterApi registerApi;
	private Context context;
	UserDao userDao;

	/**
	 * The API client and the user store are both built from the same Context, which is also kept
	 * for token and push calls.
	 */
	public RegisterActionImpl(Context context) {
		registerApi = new RegisterApiImpl(context);
		this.context = context;
		userDao = new UserDao(context);
	}

	@Override
	public void sendSmsCode(int type, String phoneNum,
			final CallbackListener<String> listener) {
		// A phone number passes when it is non-empty and exactly 11 characters long; digits are
		// not checked, so "1380000000" (10 characters) fails. A bad number is reported at once, on
		// the caller's thread, and no request is sent.
		if (TextUtils.isEmpty(phoneNum) || 11 != phoneNum.length()) {
			listener.onFailure(ERROR_EVENT_NULL_PHONE, "手机号码格式不正确");
		} else {
			registerApi.sendSmsCode4Register(type, phoneNum,
					new CallbackListener<RegisterModel>() {

						@Override
						public void onSuccess(RegisterModel data) {
							// Only STATUS_ERROR counts as failure here; any other status hands
							// data.data to the caller.
							if (Api.STATUS_ERROR.equals(data.status)) {
								listener.onFailure("服务器端错误", data.msg);
							} else {
								listener.onSuccess(data.data);
							}
						}

						@Override
						public void onFailure(String errorEvent, String message) {
							L.e("volley error");
							listener.onFailure(errorEvent, message);
						}
					});
		}
	}

	@Override
	public void logout() {
		// Clears the stored user and the token before posting UserEvent, so subscribers see the
		// logged-out state. Then an empty tag set replaces the push tags, and the callback ignores
		// the result.
		userDao.clear();
		Config.setToken(context, null);
		EventBus.getDefault().post(new UserEvent());

		// clear the push tags of the logged-out user
		Set<String> set = new HashSet<String>();

		JPushInterface.setTags(context, set, new TagAliasCallback() {

			@Override
			public void gotResult(int responseCode, String alias, Set<String> tags) {
			}
		});
	}

	@Override
	public void register(String phone, String passwd, String code,
			final CallbackListener<String> listener) {
		// Checks run in the order phone, code, password, so only the first failing field is
		// reported.
		if (TextUtils.isEmpty(phone) || 11 != phone.length()) {
			listener.onFailure(ERROR_EVENT_NULL_PHONE, "手机号码格式不正确");
		} else if (TextUtils.isEmpty(code)) {
			listener.onFailure(ERROR_EVENT_NULL_CODE, "验证码不能为空");
		} else if (TextUtils.isEmpty(passwd)) {
			listener.onFailure(ERROR_EVENT_NULL_PASSWORD, "密码不能为空");
		} else {
			registerApi.register(phone, passwd, code,
					new CallbackListener<UserModel>() {

						@Override
						public void onSuccess(UserModel data) {
							if (Api.STATUS_ERROR.equals(data.status)) {
								listener.onFailure("服务器端错误", data.msg);
							} else {
								listener.onSuccess("注册成功");
							}
						}

						@Override
						public void onFailure(String errorEvent, String message) {
							// Transport failures pass an empty error event with the lower layer's
							// message.
							listener.onFailure("", message);
						}
					});
		}

	}

	@Override
	public void login(String phone, String passwd, final CallbackListener<String> listener) {
		if (TextUtils.isEmpty(phone) || 11 != phone.length()) {
			listener.onFailure(ERROR_EVENT_NULL_PHONE, "手机号码格式不正确");
		} else if (TextUtils.isEmpty(passwd)) {
			listener.onFailure(ERROR_EVENT_NULL_PASSWORD, "密码不能为空");
		} else {
			registerApi.login(phone, passwd, new CallbackListener<UserModel>() {
				@Override
				public void onSuccess(UserModel data) {
					if (Api.STATUS_ERROR.equals(data.status)) {
						listener.onFailure("服务器端错误", data.msg);
					} else {

						// Tags this device with the user id so pushes can target the user; the tag
						// result is ignored.
						Set<String> set = new HashSet<String>();
						set.add(String.valueOf(data.data.user_id));
						JPushInterface.setTags(context, set, new TagAliasCallback() {
									@Override
									public void gotResult(int responseCode, String alias, Set<String> tags) {

									}
								});

						// Stores the user and the token under preference key "token" before
						// posting UserEvent, and only then reports success, so subscribers already
						// see the new user.
						userDao.add(data.data);
						PreferenceUtils.setPrefString(context, "token",
								data.data.user_token);
						EventBus.getDefault().post(new UserEvent());
						listener.onSuccess("登录成功");
					}
				}

				@Override
				public void onFailure(String errorEvent, String message) {
					listener.onFailure("", message);
				}
			});
		}
	}

	@Override
	public void fsendSmsCode(String phoneNum,
			final CallbackListener<String> listener) {
		if (TextUtils.isEmpty(phoneNum) || 11 != phoneNum.length()) {
			listener.onFailure(ERROR_EVENT_NULL_PHONE, "手机号码格式不正确");
		} else {
			// Same flow as sendSmsCode, with the SMS type fixed at 3.
			registerApi.sendSmsCode4Register(3, phoneNum,
					new CallbackListener<RegisterModel>() {

						@Override
						public void onSuccess(RegisterModel data) {
							if (Api.STATUS_ERROR.equals(data.status)) {
								listener.onFailure("服务器端错误", data.msg);
							} else {
								listener.onSuccess(data.data);
							}
						}

						@Override
						public void onFailure(String errorEvent, String message) {
							L.e("volley error");
							listener.onFailure(errorEvent, message);
						}
					});
		}
	}

	@Override
	public void checkcode(String phone, String code,
			final CallbackListener<Void> listener) {
		if (TextUtils.isEmpty(phone) || 11 != phone.length()) {
			listener.onFailure(ERROR_EVENT_NULL_PHONE, "手机号码格式不正确");
		} else if (TextUtils.isEmpty(code)) {
			listener.onFailure(ERROR_EVENT_NULL_CODE, "验证码不能为空");
		} else {
			registerApi.checkcode(phone, code, new CallbackListener<BaseModel>() {
				@Override
				public void onSuccess(BaseModel data) {
					if (data.status.equals(Api.STATUS_ERROR)) {
						listener.onFailure("服务器端错误", data.msg);
					} else {
						listener.onSuccess(null);
					}
				}

				@Override
				public void onFailure(String errorEvent, String message) {
					// Transport failure details are replaced by a generic server-error pair.
					listener.onFailure("服务器端错误", "服务器端错误");
				}
			});
		}
	}

	@Override
	public void forgot(String phone, String password, String code,
			final CallbackListener<Void> listener) {
		// Runs no local checks; phone, password and code go to the server as given.
		registerApi.forgot(phone, password, code, new CallbackListener<BaseModel>() {
			@Override
			public void onSuccess(BaseModel data) {
				if (data.status.equals(Api.STATUS_ERROR)) {
					listener.onFailure("服务器端错误", data.msg);
				} else {
					listener.onSuccess(null);
				}
			}

			@Override
			public void onFailure(String errorEvent, String message) {
				listener.onFailure("服务器端错误", "服务器端错误");
			}
		});
	}

	@Override
	public void changepassword(String old, String password,
			final CallbackListener<Void> listener) {
		String token = Config.getToken(context);

		// A missing token fails with ERROR_EVENT_LOGIN before any request, so the caller can ask
		// the user to log in.
		if (TextUtils.isEmpty(token)) {
			listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
		} else {
			registerApi.changepasswd(old, password, token,
					new CallbackListener<BaseModel>() {

						@Override
						public void onSuccess(BaseModel data) {
							if (Api.STATUS_ERROR.equals(data.status)) {
								listener.onFailure("服务器端错误", data.msg);
							} else if (Api.STATUS_LOGIN_ERROR.equals(data.status)) {
								listener.onFailure(Api.ERROR_EVENT_LOGIN, "需要登录");
							} else {
								listener.onSuccess(null);
							}
						}

						@Override
						public void onFailure(String errorEvent, String message) {
							listener.onFailure("服务器端错误", "服务器端错误");
						}
					});
		}
	}

	@Override
	public void editUsername(String name,
			final CallbackListener<UserModel> listener) {
		// The token is sent as stored, without a local check for empty.
		String token = Config.getToken(context);

		RealRequestParams realRequestParams = new RealRequestParams();

		realRequestParams.addParams("data[user_nickname]", name);
		realRequestParams.addParams("token", token);
		registerApi.editUsername(realRequestParams,
				new CallbackListener<UserModel>() {

					@Override
					public void onSuccess(UserModel data) {

						// Succeeds only on STATUS_SUCCESS, so any other status fails. On success
						// the stored user is replaced by the server's copy and UserEvent is posted
						// before the caller is told.
						if (Api.STATUS_SUCCESS.equals(data.status)) {
							userDao.clear();
							userDao.add(data.data);
							EventBus.getDefault().post(new UserEvent());
							listener.onSuccess(data);
						} else {
							listener.onFailure("服务器端错误", data.msg);

						}
					}

					@Override
					public void onFailure(String errorEvent, String message) {
						listener.onFailure(errorEvent, message);
					}
				});
	}

	@Override
	public void editUserava(String ava,
			final CallbackListener<UserModel> listener) {
		String token = Config.getToken(context);

		RealRequestParams realRequestParams = new RealRequestParams();

		realRequestParams.addParams("data[user_ava]", ava);
		realRequestParams.addParams("token", token);
		// Reuses the editUsername request but sets the "data[user_ava]" field, so the same success
		// and failure handling applies.
		registerApi.editUsername(realRequestParams,
				new CallbackListener<UserModel>() {

					@Override
					public void onSuccess(UserModel data) {

						if (Api.STATUS_SUCCESS.equals(data.status)) {
							userDao.clear();
							userDao.add(data.data);
							EventBus.getDefault().post(new UserEvent());
							listener.onSuccess(data);
						} else {
							listener.onFailure("服务器端错误", data.msg);

						}
					}

					@Override
					public void onFailure(String errorEvent, String message) {
						listener.onFailure(errorEvent, message);
					}
				});
	}

	@Override
	public void uploadImage(Bitmap bitmap,
			final CallbackListener<UserModel> listener) {
		try {
			ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
			// Compresses at full JPEG quality into memory, then writes it to the fixed cache file
			// "upload.jpg", which each call overwrites.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
			File file = new File(context.getCacheDir(), "upload.jpg");
			FileOutputStream fileOutputStream = new FileOutputStream(file);
			outputStream.writeTo(fileOutputStream);
			fileOutputStream.close();

			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			RequestParams requestParams = new RequestParams();
			requestParams.put("img", file);
			requestParams.put("token", Config.getToken(context));
			L.d(file.getTotalSpace() + ":available");
			asyncHttpClient.post("https://api.mealorder.example/users/image",
					requestParams, new AsyncHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								byte[] responseBody) {

							// The response is read as JSON, and its "data" string is taken as the
							// uploaded image URL.
							String body = new String(responseBody);
							if (body != null) {
								try {
									JSONObject jsonObject = new JSONObject(body);

									String url = jsonObject.getString("data");

									// Starts a second request to save the returned URL; the
									// listener hears its answer.
									editUserava(url, listener);
									return;
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}

							// Reached when the JSON can't be parsed, so the caller gets the
							// generic server-error pair.
							L.d("body:" + body);
							listener.onFailure("服务器端错误", "服务器端错误");
						}

						@Override
						public void onFailure(int statusCode,
								Header[] headers, byte[] responseBody,
								Throwable error) {
							listener.onFailure("服务器端错误", "服务器端错误");
						}
					});
		} catch (IOException e) {
			// A failure writing the cache file ends the upload before any request is sent.
			e.printStackTrace();
			listener.onFailure("服务器端错误", "服务器端错误");
		}

	}
}
