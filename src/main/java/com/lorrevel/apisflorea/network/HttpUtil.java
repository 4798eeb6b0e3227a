/*
 * Sends form-encoded and multipart POST requests and downloads files over HTTP, handing results
 * back to an HttpCallBack on the thread that started the call. Each public method does its network
 * work off that thread, either in an AsyncTask or in a plain Thread that posts Message objects
 * tagged with the WHAT_ constants to a Handler. Every method reports through onStart, then
 * optional onProgress, then a success or failure callback. Request bodies built from a Parameter
 * carry format, isKey, keyType, head and data fields; head and data are encrypted through
 * MessageCrypto when keyType is "001", and responses are decrypted when isKey is "1". File
 * transfers encode their outcome as a string prefixed with "success:" or "failure:", which the
 * callback side strips before reporting.
 */
package com.lorrevel.apisflorea.network;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorrevel.apisflorea.activity.base.BaseActivity;
import com.lorrevel.apisflorea.activity.base.BaseResponseData;
import com.lorrevel.apisflorea.activity.base.ClientApplication;
import com.lorrevel.apisflorea.model.ResponseStatus;
import com.lorrevel.apisflorea.util.ImageCompressUtil;
import com.lorrevel.apisflorea.util.security.DataDirection;
import com.lorrevel.apisflorea.util.security.MessageCrypto;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntityBuilder;
import org.apache.http.entity.mime.UploadProgressListener;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * Holds only static entry points and no shared state; each call builds its own HTTP client or
 * connection.
 */
public class HttpUtil {

	/**
	 * Message.what codes used by the Handler-based variants (post, downloadFile2, uploadFile2);
	 * each handler switches on them and ignores any other value.
	 */
	public static final int WHAT_START = 1;
	public static final int WHAT_SUCCESS = 2;
	public static final int WHAT_FAIL = 3;
	public static final int WHAT_FILE_TRANSMIT_SUCCESS = 4;
	public static final int WHAT_FILE_TRANSMIT_FAIL = 5;
	public static final int WHAT_PROGRESS = 6;

	/**
	 * Sends a Parameter as a UTF-8 form through an AsyncTask, so onStart runs before the request
	 * and parsing in onPostExecute runs where AsyncTask delivers results. A network failure, a
	 * non-200 status or an unknown isKey leaves the body null or empty, and onPostExecute turns
	 * that into onFail.
	 */
	public static void post2(final String url, final Parameter param,
			final Class<? extends BaseResponseData> clazz,
			final HttpCallBack callBack) {
		new AsyncTask<Object, Integer, String>() {
			protected void onPreExecute() {
				callBack.onStart();
			}

			protected String doInBackground(Object... params) {
				// The values arrive through execute(url, param) at the end of the method, in that
				// order, so params[0] is the URL and params[1] the Parameter.
				String requestUrl = (String) params[0];
				Parameter parameter = (Parameter) params[1];

				String format = parameter.getFormat();
				String isKey = parameter.getIsEncrypt();
				String keyType = parameter.getEncryptType();
				String headString = parameter.getHeadString();
				String dataString = parameter.getDataString();

				// Only the keyType value "001" triggers encryption of head and data; format, isKey
				// and keyType are sent as given. An encryption error is rethrown unchecked out of
				// doInBackground, so it never reaches callBack.onFail.
				if (keyType.equals("001")) {
					// 加密
					try {
						headString = MessageCrypto.encrypt(parameter.getHeadString(),
								DataDirection.TO_SERVER);
						dataString = MessageCrypto.encrypt(parameter.getDataString(),
								DataDirection.TO_SERVER);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
				// A HashMap gives no fixed order, so the form pairs are sent in whatever order the
				// map iterates.
				Map<String, String> formFields = new HashMap<String, String>();
				formFields.put("format", format);
				formFields.put("isKey", isKey);
				formFields.put("keyType", keyType);
				formFields.put("head", headString);
				formFields.put("data", dataString);
				// Connect timeout is 50000 ms (50 s) and socket read timeout 300000 ms (5 min);
				// exceeding either throws, and the catch below then leaves the body null.
				BasicHttpParams httpParams = new BasicHttpParams();
				// 设置连接超时和 Socket 超时
				HttpConnectionParams.setConnectionTimeout(httpParams,
						50000);
				HttpConnectionParams.setSoTimeout(
						httpParams,
						300000);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				HttpPost httpPost = new HttpPost(requestUrl);
				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				Set<Map.Entry<String, String>> entrySet = formFields.entrySet();
				for (Map.Entry<String, String> entry : entrySet) {
					pairs.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				String responseBody = null;
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					HttpResponse response = httpClient.execute(httpPost);
					int statusCode = response.getStatusLine()
							.getStatusCode();
					// Only HTTP 200 produces a body; any other status leaves responseBody null,
					// which onPostExecute reports as a server access failure.
					if (statusCode == HttpURLConnection.HTTP_OK) {
						String result = EntityUtils.toString(
								response.getEntity(), "utf-8");
						// isKey decides how the reply is read: "0" takes it as is, "1" decrypts it
						// with MessageCrypto, and any other value yields "" so that onPostExecute
						// also treats it as a failure.
						if (isKey.equals("0")) {
							// 不加密
							responseBody = result;
						} else if (isKey.equals("1")) {
							// 加密
							responseBody = MessageCrypto.decrypt(result,
									DataDirection.FROM_SERVER);
						} else {
							responseBody = "";
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Runs on every path, including after exceptions, so the client releases its
					// connections before the task returns.
					httpClient.getConnectionManager().shutdown();
				}
				return responseBody;
			}

			protected void onPostExecute(String result) {
				if (!TextUtils.isEmpty(result)) {
					try {
						// The reply must be a JSON object with a "status" member, read as text and
						// mapped by Gson to ResponseStatus; a missing member or malformed text
						// throws and is reported as a data error.
						JSONObject json = new JSONObject(result);
						String statusString = json.getString("status");
						Gson gson = new Gson();
						ResponseStatus status = gson.fromJson(statusString,
								ResponseStatus.class);
						if (status != null) {
							boolean isSuccess = status.isSuccess();
							// Success needs both the isSuccess flag and a rec value of exactly
							// "SUC"; if either fails, the server's errMsg is passed to onFail.
							boolean isSuccessRec = "SUC".equals(status.getRec());
							if (isSuccess && isSuccessRec) {
								String data = null;
								// A missing, JSON-null or empty "data" member ends in
								// onSuccess(null, null), so callers must accept null arguments;
								// otherwise data is deserialized into clazz and passed along with
								// its raw text.
								if (!json.isNull("data")) {
									data = json.getString("data");
								}
								if (!TextUtils.isEmpty(data)) {
									BaseResponseData beanData = gson.fromJson(data,
											clazz);
									callBack.onSuccess(beanData, data);
								} else {
									callBack.onSuccess(null, null);
								}
							} else {
								callBack.onFail((String) status.getErrMsg());
							}
						} else {
							callBack.onFail("数据有误");
						}
					} catch (Exception e) {
						e.printStackTrace();
						callBack.onFail("数据有误");
					}
				} else {
					callBack.onFail("服务器访问失败");
				}
			}
		}.execute(url, param);
	}
	
	
	/**
	 * Posts a plain form map without encryption on a new Thread and reports back through a
	 * Handler. Because the Handler is built with no Looper argument, it binds to the calling
	 * thread's Looper, so this method must be called from a thread that has one, such as the main
	 * thread; all callbacks then run there.
	 */
	public static void post(final String url, final Map<String, String> params,
			final Class<? extends BaseResponseData> clazz,
			final HttpCallBack callBack) {
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case WHAT_START:
					callBack.onStart();
					break;
				case WHAT_SUCCESS:
					HashMap<String, Object> data = (HashMap<String, Object>) msg.obj;
					// A success payload whose stringData is exactly "F2002" is diverted: the
					// application's progress dialog is dismissed and BaseActivity runs checkToken
					// instead of onSuccess. For an empty payload map stringData is null, the
					// comparison is false and onSuccess(null, null) follows.
					if ("F2002".equals(data.get("stringData"))) {
						ClientApplication.getInstance().dismissProgressDialog();
						BaseActivity.getInstance().checkToken();
					} else {
						callBack.onSuccess(
								(BaseResponseData) data.get("beanData"),
								(String) data.get("stringData"));
					}
					break;
				case WHAT_FAIL:
					String errMsg = (String) msg.obj;
					callBack.onFail(errMsg);
					break;
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				// WHAT_START is queued first, so onStart runs before any success or failure
				// message from the same thread.
				handler.sendMessage(handler.obtainMessage(WHAT_START, null));
				BasicHttpParams httpParams = new BasicHttpParams();
				// 设置连接超时和 Socket 超时
				HttpConnectionParams.setConnectionTimeout(httpParams,
						50000);
				HttpConnectionParams.setSoTimeout(
						httpParams,
						300000);
				HttpClient httpClient = new DefaultHttpClient(httpParams);
				HttpPost httpPost = new HttpPost(url);
				List<BasicNameValuePair> pairs = new ArrayList<BasicNameValuePair>();
				Set<Map.Entry<String, String>> entrySet = params.entrySet();
				for (Map.Entry<String, String> entry : entrySet) {
					pairs.add(new BasicNameValuePair(entry.getKey(), entry
							.getValue()));
				}
				try {
					httpPost.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
					HttpResponse response = httpClient.execute(httpPost);
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == HttpURLConnection.HTTP_OK) {
						String json = EntityUtils.toString( response.getEntity(), "utf-8");

						if (!TextUtils.isEmpty(json)) {
							try {
								JSONObject jsonObject = new JSONObject(json);
								Gson gson = new Gson();
								// Unlike post2, the whole reply object is mapped to ResponseStatus
								// and only isSuccess is checked; the payload is the "reModel"
								// member, read as text, when ResponseStatus reports one.
								ResponseStatus status = gson.fromJson(jsonObject
										.toString(), ResponseStatus.class);
								if (status != null) {
									if (status.isSuccess()) {
										String data = null;
										if (status.getReModel() != null) {
											data = jsonObject.getString("reModel");
										}
										if (!TextUtils.isEmpty(data)) {
											System.out.println(data);
											// The bean is a newly made BaseResponseData, not
											// parsed from the reply; the reModel text reaches the
											// callback as stringData.
											BaseResponseData beanData = new BaseResponseData();
											HashMap<String, Object> map = new HashMap<String, Object>();
											map.put("beanData", beanData);
											map.put("stringData", data);
											handler.sendMessage(handler.obtainMessage(
													WHAT_SUCCESS, map));
										} else {
											// An empty map makes the handler call onSuccess(null,
											// null), since both lookups return null.
											HashMap<String, Object> map = new HashMap<String, Object>();
											handler.sendMessage(handler.obtainMessage(
													WHAT_SUCCESS, map));
										}
									} else {
										handler.sendMessage(handler.obtainMessage(
												WHAT_FAIL, (String) status
														.getErrMsg()));
									}
								} else {
									handler.sendMessage(handler.obtainMessage(
											WHAT_FAIL, "数据有误"));
								}
							} catch (Exception e) {
								e.printStackTrace();
								handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
										"数据有误"));
							}
						} else {
							handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
									"服务器访问失败"));
						}
					} else {
						// Non-200 statuses and transport exceptions produce the same server access
						// failure message, so callers cannot tell them apart.
						handler.sendMessage(handler.obtainMessage(WHAT_FAIL,
								"服务器访问失败"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(WHAT_FAIL, "服务器访问失败"));
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}

	/**
	 * 根据action请求服务器
	 * 
	 * @param action
	 * @param params
	 * @param clazz
	 * @param callBack
	 */
	public static void postByAction(final String action,
			final Map<String, String> params,
			final Class<? extends BaseResponseData> clazz,
			final HttpCallBack callBack) {
		// Joins a fixed server base path with action and delegates to post, so its threading,
		// token check and callback rules apply unchanged.
		post("https://server.example:8443/bee-app/" + action, params, clazz, callBack);
	}

	/**
	 * 文件下载
	 * 
	 * @param urlString
	 *            下载地址
	 * @param flag
	 *            标志
	 * @param fileDirPath
	 *            文件存放目录路径
	 * @param fileName
	 *            文件名
	 */
	public static void downloadFile(final String urlString,
			final String flag, final String fileDirPath,
			final String fileName, final HttpCallBack callBack) {
		// Each override below receives a flag alongside progress or the result, and forwards it to
		// callBack unchanged.
		new AsyncTask4FileTransmit(flag) {
			@Override
			protected String doInBackground(Object... params) {
				// Arguments come from execute(urlString, fileDirPath, fileName) in that order; a
				// null fileName stays null rather than becoming the text "null".
				String urlString = params[0].toString();
				String fileDirPath = params[1].toString();// fileDirPath
				String fileName = params[2] == null ? null : params[2]
						.toString();// 文件名
				InputStream is = null;
				FileOutputStream fos = null;
				File fileDir = new File(fileDirPath);
				// The result of mkdirs is not checked; if the directory cannot be made,
				// createNewFile or the stream below fails and the task returns a failure string.
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// With no file name, the text after the URL's last slash is used: for
				// ".../apk/app.apk" the name is "app.apk"; any query string is kept as part of it.
				if (TextUtils.isEmpty(fileName)) {
					fileName = urlString.substring(urlString.lastIndexOf("/") + 1);
				}
				File file = new File(fileDir, fileName);
				// An existing file is reused, and FileOutputStream without append truncates it, so
				// a download replaces earlier content.
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
						return "failure:" + "exception occor!";
					}
				}
				try {
					URL url = new URL(urlString);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					is = connection.getInputStream();
					fos = new FileOutputStream(file);
					// getContentLength returns -1 when the server sends no length; percent then
					// goes negative, never exceeds progressRuler 0, and no progress is published.
					int contentLength = connection.getContentLength();
					int loadProgress = 0;
					int percent = 0;
					int progressRuler = 0;
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						loadProgress += count;
						// Progress is published only when the whole-number percent rises: with
						// contentLength 10240, after 3072 bytes percent is 30, and further reads
						// that stay at 30 publish nothing.
						percent = (int) ((double) loadProgress / contentLength * 100);
						if (percent > progressRuler) {
							publishProgress(percent);
							progressRuler = percent;
						}
					}
					// Streams are closed here and again in finally; closing them a second time has
					// no effect.
					fos.flush();
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					return "failure:" + "exception occor!";
				} catch (IOException e) {
					e.printStackTrace();
					return "failure:" + "exception occor!";
				} finally {
					try {
						if (fos != null) fos.close();
						if (is != null) is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Reached only when the copy finished without exception; the absolute path after
				// the "success:" prefix is what the success callback receives.
				return "success:" + file.getAbsolutePath();
			}

			@Override
			protected void onPreExecute() {

				callBack.onStart();
			}

			@Override
			protected void onProgressUpdate(String flag, Integer... values) {

				callBack.onProgress(flag, values[0]);
			}

			@Override
			protected void onPostExecute(String flag, Object result) {

				// Both prefixes, "success:" and "failure:", are eight characters long, so
				// substring(8) strips either: "success:/data/a.apk" yields "/data/a.apk" and
				// "failure:exception occor!" yields "exception occor!".
				if (result != null && ((String) result).startsWith("success:")) {
					callBack.onFileTransmitSuccess(flag,
							((String) result).substring(8));
				} else {
					callBack.onFileTransmitFail(flag,
							((String) result).substring(8));
				}
			}
		}.execute(urlString, fileDirPath, fileName);
	}

	/**
	 * 文件下载
	 * 
	 * @param fileUrl
	 *            文件地址
	 * @param flag
	 *            标志
	 * @param fileDirPath
	 *            文件夹目录路径
	 * 
	 * @param fileName
	 *            文件名
	 */
	public static void downloadFile2(final String fileUrl,
			final String flag, final String fileDirPath, final String fileName,
			final HttpCallBack callBack) {
		// Same download as downloadFile, but on a plain Thread whose messages reach this Handler;
		// the Handler binds to the calling thread's Looper, so that thread needs one and all
		// callbacks run there.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case WHAT_START:
					callBack.onStart();
					break;
				case WHAT_FILE_TRANSMIT_SUCCESS:
					String result = (String) msg.obj;
					// The message text carries the same eight-character prefix as in downloadFile,
					// and substring(8) removes it before the callback.
					callBack.onFileTransmitSuccess(flag,
							result.substring(8));
					break;
				case WHAT_FILE_TRANSMIT_FAIL:
					String errMsg = (String) msg.obj;
					callBack.onFileTransmitFail(flag,
							errMsg.substring(8));
					break;
				case WHAT_PROGRESS:
					callBack.onProgress(flag, (Integer) msg.obj);
					break;
				}
			}
		};
		new Thread(new Runnable() {
			public void run() {
				handler.sendMessage(handler.obtainMessage(WHAT_START, null));
				InputStream is = null;
				FileOutputStream fos = null;
				File fileDir = new File(fileDirPath);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				// A local copy is needed because fileName is a final captured parameter and cannot
				// be reassigned.
				String fileNameTemp = fileName;
				if (TextUtils.isEmpty(fileNameTemp)) {
					fileNameTemp = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
				}
				File file = new File(fileDir, fileNameTemp);
				if (!file.exists()) {
					try {
						file.createNewFile();
					} catch (IOException e1) {
						e1.printStackTrace();
						handler.sendMessage(handler.obtainMessage(
								WHAT_FILE_TRANSMIT_FAIL, "failure:"
										+ "exception occor!"));
						// Returns before any stream is opened, so nothing needs closing and no
						// success message is sent.
						return;
					}
				}
				try {
					URL url = new URL(fileUrl);
					HttpURLConnection connection = (HttpURLConnection) url
							.openConnection();
					is = connection.getInputStream();
					fos = new FileOutputStream(file);
					int contentLength = connection.getContentLength();
					int loadProgress = 0;
					int percent = 0;
					int progressRuler = 0;
					byte[] buffer = new byte[1024];
					int count = 0;
					while ((count = is.read(buffer)) > 0) {
						fos.write(buffer, 0, count);
						loadProgress += count;
						percent = (int) ((double) loadProgress / contentLength * 100);
						if (percent > progressRuler) {
							handler.sendMessage(handler.obtainMessage(
									WHAT_PROGRESS, percent));
							progressRuler = percent;
						}
						// The read that first reaches 100 posts it twice, once above and once
						// here, and every later read still at 100 posts it again, so the callback
						// can see 100 several times.
						if(percent==100){
							handler.sendMessage(handler.obtainMessage(
									WHAT_PROGRESS, percent));
						}
					}
					fos.flush();
					fos.close();
					is.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(
							WHAT_FILE_TRANSMIT_FAIL, "failure:"
									+ "exception occor!"));
					// The return inside catch still runs finally, so the streams are closed before
					// the thread ends; no success message follows.
					return;
				} catch (IOException e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(
							WHAT_FILE_TRANSMIT_FAIL, "failure:"
									+ "exception occor!"));
					return;
				} finally {
					try {
						if (fos != null) fos.close();
						if (is != null) is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Sent only when the copy completed, after finally has closed the streams.
				handler.sendMessage(handler.obtainMessage(
						WHAT_FILE_TRANSMIT_SUCCESS, "success:"
								+ file.getAbsolutePath()));
			}
		}).start();
	}

	/**
	 * 文件上传
	 * 
	 * @param urlString
	 *            上传地址
	 * @param flag
	 *            标志
	 * @param parameter
	 *            数据参数
	 * @param fileType
	 *            文件类型
	 * @param file
	 *            文件
	 * @param callBack
	 */
	public static void uploadFile(String urlString, String flag,
			Parameter parameter, String fileType, File file,
			HttpCallBack callBack) {
		// Uploads one file plus the Parameter fields as a multipart POST in an AsyncTask; progress
		// comes from the UploadProgressListener handed to the builder.
		new AsyncTask4FileTransmit(flag) {
			// Set from the built entity before the request runs; until then it is 0 and the
			// listener reports nothing.
			private long totalSize;
			private int offset = 1;
			private int ruler;
			// Turns transferred bytes into a percent and publishes when it passes ruler. ruler
			// rises by offset (1) per publish, not to the published value: after a jump from 0 to
			// 10 percent ruler becomes 1, so following callbacks at 10 publish again until ruler
			// catches up.
			private UploadProgressListener listener = new UploadProgressListener() {
				public void onUpload(long transferredBytes) {
					int current = 0;
					if (totalSize > 0) {
						current = (int) ((double) transferredBytes / totalSize * 100);
						if (current > ruler) {
							publishProgress(current);
							ruler += offset;
						}
					}
				}
			};

			@Override
			protected String doInBackground(Object... params) {
				// execute passes urlString, parameter, fileType, file, so params[1] is the
				// Parameter, params[2] the type text and params[3] the File.
				Parameter parameter = (Parameter) params[1];

				String format = parameter.getFormat();
				String isKey = parameter.getIsEncrypt();
				String keyType = parameter.getEncryptType();
				String headString = parameter.getHeadString();
				String dataString = parameter.getDataString();

				if (keyType.equals("001")) {
					// 加密
					try {
						headString = MessageCrypto.encrypt(parameter
								.getHeadString(), DataDirection.TO_SERVER);
						dataString = MessageCrypto.encrypt(parameter
								.getDataString(), DataDirection.TO_SERVER);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
				String urlString = (String) params[0];
				String fileType = (String) params[2];
				File file = (File) params[3];
				// Type "1" compresses the image to 800 by 1280 in the count cache directory. If
				// compression gives null or an empty file, the original is sent.
				if (fileType.equals("1")) {
					// 图片进行缩放
					File tempCompressFile = ImageCompressUtil
							.compress(file
									.getAbsolutePath(), ClientApplication
									.getInstance().getTempCacheDir()
									.getAbsolutePath(), 800, 1280);
					if (tempCompressFile != null && tempCompressFile.length() > 0) {
						file = tempCompressFile;
					}
				}

				// Name and length are read after the optional compression, so they describe the
				// file actually sent.
				String name = file.getName();
				long length = file.length();

				String responseBody = null;
				// No timeouts are set here, unlike post and post2, so the client uses its own
				// defaults.
				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpPost httpPost = new HttpPost(urlString);

					MultipartEntityBuilder entity = MultipartEntityBuilder
							.create(listener);
					entity.setMode(HttpMultipartMode.RFC6532);// 分段上传内容时不要对文件名进行URL编码
					// The text parts repeat the five form fields of post2, followed by type, name
					// and length that describe the file.
					entity.addTextBody("format", format);
					entity.addTextBody("isKey", isKey);
					entity.addTextBody("keyType", keyType);
					entity.addTextBody("head", headString);
					entity.addTextBody("data", dataString);
					
					entity.addTextBody("type", fileType);
					entity.addTextBody("name", name);
					entity.addTextBody("length", String.valueOf(length));
					
					entity.addBinaryBody("file", file, ContentType.MULTIPART_FORM_DATA,
							file.getName());

					HttpEntity reqEntity = entity.build();
					// totalSize is the length of the whole multipart body, text parts included, so
					// the percent is of the full request rather than the file alone.
					totalSize = reqEntity.getContentLength();
					httpPost.setEntity(reqEntity);

					HttpResponse response = httpClient.execute(httpPost);
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == HttpURLConnection.HTTP_OK) {
						String result = EntityUtils.toString(response.getEntity(), "utf-8");
						// "0" and "1" give plain or decrypted text prefixed "success:"; any other
						// isKey, a non-200 status or an exception gives a "failure:" string
						// carrying the reason.
						if (isKey.equals("0")) {
							// 不加密
							responseBody = "success:" + result;
						} else if (isKey.equals("1")) {
							// 加密
							responseBody = "success:" + MessageCrypto.decrypt(result,
									DataDirection.FROM_SERVER);
						} else {
							responseBody = "failure:" + " unknown isKey " + isKey;
						}
					} else {
						responseBody = "failure:"
								+ " http status code is " + statusCode;
					}
				} catch (Exception e) {
					e.printStackTrace();
					responseBody = "failure:" + " exception occor!";
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
				return responseBody;
			}

			@Override
			protected void onPreExecute() {

				callBack.onStart();
			}

			@Override
			protected void onProgressUpdate(String flag, Integer... values) {

				callBack.onProgress(flag, values[0]);
			}

			@Override
			protected void onPostExecute(String flag, Object result) {

				// The same eight-character stripping as downloadFile applies, so a reason such as
				// " http status code is 500" reaches onFileTransmitFail with its leading space.
				if (result != null && ((String) result).startsWith("success:")) {
					callBack.onFileTransmitSuccess(flag,
							((String) result).substring(8));
				} else {
					callBack.onFileTransmitFail(flag,
							((String) result).substring(8));
				}
			}
		}.execute(urlString, parameter, fileType, file);
	}

	/**
	 * 文件上传
	 * 
	 * @param url
	 *            上传地址
	 * @param flag
	 *            标志
	 * @param parameter
	 *            数据参数
	 * @param fileType
	 *            文件类型
	 * @param file
	 *            文件
	 * @param callBack
	 */
	public static void uploadFile2(final String url, final String flag,
			final Parameter parameter, final String fileType, final File file,
			final HttpCallBack callBack) {
		// Handler-based counterpart of uploadFile; callbacks run on the calling thread's Looper,
		// which that thread must have.
		final Handler handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				switch (msg.what) {
				case WHAT_START:
					callBack.onStart();
					break;
				case WHAT_FILE_TRANSMIT_SUCCESS:
					String result = (String) msg.obj;
					callBack.onFileTransmitSuccess(flag,
							result.substring(8));
					break;
				case WHAT_FILE_TRANSMIT_FAIL:
					String errMsg = (String) msg.obj;
					callBack.onFileTransmitFail(flag,
							errMsg.substring(8));
					break;
				case WHAT_PROGRESS:
					callBack.onProgress(flag, (Integer) msg.obj);
					break;
				}
			}
		};
		new Thread(new Runnable() {
			// Same progress rule as uploadFile, posted as WHAT_PROGRESS messages; the fields live
			// on the Runnable so the listener and run share them.
			private long totalSize;
			private int offset = 1;
			private int ruler;
			private UploadProgressListener listener = new UploadProgressListener() {
				public void onUpload(long transferredBytes) {
					int current = 0;
					if (totalSize > 0) {
						current = (int) ((double) transferredBytes / totalSize * 100);
						if (current > ruler) {
							handler.sendMessage(handler.obtainMessage(
									WHAT_PROGRESS, current));
							ruler += offset;
						}
					}
				}
			};

			public void run() {
				handler.sendMessage(handler.obtainMessage(WHAT_START, null));
				String responseBody = null;

				String format = parameter.getFormat();
				String isKey = parameter.getIsEncrypt();
				String keyType = parameter.getEncryptType();
				String headString = parameter.getHeadString();
				String dataString = parameter.getDataString();

				// An encryption error here is thrown out of run after WHAT_START was sent, ending
				// the thread with no success or failure message.
				if (keyType.equals("001")) {
					// 加密
					try {
						headString = MessageCrypto.encrypt(parameter.getHeadString(),
								DataDirection.TO_SERVER);
						dataString = MessageCrypto.encrypt(parameter.getDataString(),
								DataDirection.TO_SERVER);
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}

				// Unlike uploadFile, the file is sent as given; no image compression happens for
				// any fileType.
				String name = file.getName();
				long length = file.length();

				HttpClient httpClient = new DefaultHttpClient();
				try {
					HttpPost httpPost = new HttpPost(url);

					MultipartEntityBuilder entity = MultipartEntityBuilder
							.create(listener);
					entity.setMode(HttpMultipartMode.RFC6532);// 分段上传内容时不要对文件名进行URL编码
					entity.addTextBody("format", format);
					entity.addTextBody("isKey", isKey);
					entity.addTextBody("keyType", keyType);
					entity.addTextBody("head", headString);
					entity.addTextBody("data", dataString);

					entity.addTextBody("type", fileType);
					entity.addTextBody("name", name);
					entity.addTextBody("length", String.valueOf(length));

					entity.addBinaryBody("file", file, ContentType.MULTIPART_FORM_DATA,
							file.getName());

					HttpEntity reqEntity = entity.build();
					totalSize = reqEntity.getContentLength();
					httpPost.setEntity(reqEntity);

					HttpResponse response = httpClient.execute(httpPost);
					int statusCode = response.getStatusLine().getStatusCode();
					if (statusCode == HttpURLConnection.HTTP_OK) {
						String result = EntityUtils.toString(response.getEntity(), "utf-8");
						if (isKey.equals("0")) {
							// 不加密
							responseBody = "success:" + result;
						} else if (isKey.equals("1")) {
							// 加密
							responseBody = "success:" + MessageCrypto.decrypt(result,
									DataDirection.FROM_SERVER);
						} else {
							responseBody = "failure:" + " unknown isKey " + isKey;
						}
						// The message kind follows the prefix, so an unknown isKey reaches
						// onFileTransmitFail with its " unknown isKey" text.
						handler.sendMessage(handler.obtainMessage(responseBody.startsWith("success:")
								? WHAT_FILE_TRANSMIT_SUCCESS : WHAT_FILE_TRANSMIT_FAIL, responseBody));
					} else {
						// A non-200 status gives the generic exception text rather than the status
						// code that uploadFile reports.
						handler.sendMessage(handler.obtainMessage(
								WHAT_FILE_TRANSMIT_FAIL, "failure:"
										+ "exception occor!"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					handler.sendMessage(handler.obtainMessage(
							WHAT_FILE_TRANSMIT_FAIL, "failure:"
									+ "exception occor!"));
				} finally {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}).start();
	}
}
