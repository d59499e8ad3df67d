package app.ekyc.ui;

import tasks.BackgroundRunnable;

import mrtd.PassportReader;

import shared.AppGlobals;
import common.DateUtil;
import common.PhotoDecoder;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.nfc.tech.IsoDep;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.util.Log;

import com.obrarel.ekyc110.R;
import com.obrarel.ekyc110.ekyc.PassportNFCEkyc;
import com.obrarel.ekyc110.nfc.PassportNFC;

import app.bridge.DecodedPhoto;
import app.bridge.ResultCallback;
import app.callback.CallbackDispatcher;
import app.ekyc.model.PassportData;
import app.ekyc.upload.ApiRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public final class PassportReadTask extends AsyncTask {
	public final int variant;
	public final ui.BaseActivity owner;

	public final PassportData passport = new PassportData();
	public final IsoDep isoDep;
	public final mrtd.AccessKey accessKey;

	public PassportReadTask(PassportNFCEkyc dep, IsoDep iso, mrtd.AccessKey access) {
		this.variant = 0;
		this.owner = dep;
		this.isoDep = iso;
		this.accessKey = access;
	}

	public PassportReadTask(PassportNFC dep, IsoDep iso, mrtd.AccessKey access) {
		this.variant = 1;
		this.owner = dep;
		this.isoDep = iso;
		this.accessKey = access;
	}

	@Override
	public final Object doInBackground(Object[] params) {
		switch (variant) {
			case 0: {
				PassportNFCEkyc activity = (PassportNFCEkyc) owner;
				Exception ex = null;
				boolean hasEac = false;
				try {
					isoDep.setTimeout(20000);
					smartcard.CardConnection card = smartcard.CardConnection.wrap(isoDep);
					card.connect();
					PassportReader reader = new PassportReader(card);
					reader.start();

					// --- Authenticate with every security info read from file 0x011C ---
					try {
						smartcard.FileContent cardAccessFile = reader.readFile((short) 0x011C);
						lds.TlvSet tlvSet = new lds.TlvSet(cardAccessFile);
						Iterator iterator = Collections.unmodifiableCollection(tlvSet.elements).iterator();
						while (iterator.hasNext()) {
							lds.TlvElement element = (lds.TlvElement) iterator.next();
							if (element instanceof lds.SecurityInfo) {
								lds.SecurityInfo secInfo = (lds.SecurityInfo) element;
								reader.chipAuthenticate(accessKey, secInfo.protocolOid,
										lds.SecurityInfo.parsePublicKey(secInfo.publicKeyData));
								hasEac = true;
							}
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Without chip authentication, fall back to basic access control if 0x011E is unreadable ---
					reader.setSecureMessaging(hasEac);
					if (!hasEac) {
						try {
							smartcard.FileContent probe = reader.readFile((short) 0x011E);
							probe.read();
						} catch (Exception ignore) {
							reader.doBasicAccessControl(accessKey);
						}
					}

					// --- Holder fields (0x0101) ---
					{
						smartcard.FileContent dg1 = reader.readFile((short) 0x0101);
						datagroups.MrzData mrz = new datagroups.MrzFileParser(dg1).data;
						passport.surname = mrz.surname.replace("<", " ").trim();
						passport.givenNames = mrz.givenNames.replace("<", " ").trim();
						passport.documentNumber = mrz.getDocumentNumber();
						passport.nationality = mrz.nationality.toString();
						passport.birthDate = DateUtil.formatDate(mrz.birthDate);
						passport.expiryDate = DateUtil.formatDate(mrz.expiryDate);
						passport.sex = mrz.sex;
						passport.personalNumber = mrz.personalNumber;
						passport.issuingState = mrz.issuingState;
					}

					// --- First image of file 0x0102 ---
					{
						smartcard.FileContent dg2 = reader.readFile((short) 0x0102);
						lds.DataGroupSet imgSet = new datagroups.FaceImageParser(dg2);
						ArrayList portraitAccum = new ArrayList();
						for (biometrics.ImageGroupRecord group : (ArrayList<biometrics.ImageGroupRecord>) imgSet.getImageGroups()) {
							portraitAccum.addAll(group.getPortraits());
						}
						if (!portraitAccum.isEmpty()) {
							DecodedPhoto face = PhotoDecoder.decode((biometrics.PortraitRecord) portraitAccum.get(0));
							passport.portrait = (Bitmap) face.bitmap;
							passport.portraitData = (String) face.encoded;
						}
					}

					// --- Images of file 0x0103, failures are only logged ---
					try {
						smartcard.FileContent dg3 = reader.readFile((short) 0x0103);
						datagroups.AdditionalImageParser pads = new datagroups.AdditionalImageParser(dg3);
						ArrayList groups = pads.getImageGroups();
						ArrayList imageRecords = new ArrayList();
						for (biometrics.ImageRecordGroup grp : (ArrayList<biometrics.ImageRecordGroup>) groups) {
							imageRecords.addAll(grp.getImages());
						}
						ArrayList additional = new ArrayList();
						if (!imageRecords.isEmpty()) {
							for (biometrics.ImageRecord rec : (ArrayList<biometrics.ImageRecord>) imageRecords) {
								DecodedPhoto dp = PhotoDecoder.decode(rec);
								additional.add((Bitmap) dp.bitmap);
							}
							passport.additionalImages = additional;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Image of file 0x0105 ---
					try {
						smartcard.FileContent dg5 = reader.readFile((short) 0x0105);
						lds.DataGroup sigGroup = new datagroups.DataGroupImageParser(0, dg5);
						ArrayList sigImages = new ArrayList(sigGroup.imageList);
						if (!sigImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((lds.ImageDataGroup) sigImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Image of file 0x0107, replaces the previous one when present ---
					try {
						smartcard.FileContent dg7 = reader.readFile((short) 0x0107);
						lds.DataGroup portGroup = new datagroups.DataGroupImageParser(1, dg7);
						ArrayList portImages = new ArrayList(portGroup.imageList);
						if (!portImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((lds.ImageDataGroup) portImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Security fields of file 0x010B ---
					try {
						smartcard.FileContent secFile = reader.readFile((short) 0x010B);
						datagroups.SecurityInfoParser secParser = new datagroups.SecurityInfoParser(secFile);
						if (secParser.countEntries() > 0) {
							passport.ldsVersion = secParser.ldsVersion;
							passport.hashAlgorithm = secParser.hashAlgorithm;
							passport.signatureAlgorithm = secParser.signatureAlgorithm;
							passport.certificates = secParser.certificates == null
									? new ArrayList()
									: new ArrayList(secParser.certificates);
							passport.activeAuthPublicKey = secParser.activeAuthPublicKey;
							passport.signature = secParser.signature;
							passport.authorityKeyId = secParser.authorityKeyId;
							passport.subjectKeyId = secParser.subjectKeyId;
							passport.issuerName = secParser.issuerName;
							passport.serialNumber = secParser.serialNumber;
							passport.securityInfoTag = 0x6B;
							passport.dataGroupHashes = secParser.getDataGroupHashes();
							passport.subjectPublicKey = secParser.subjectPublicKey;
							passport.issuerKeyId = secParser.issuerKeyId;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Extended data of file 0x010F ---
					try {
						smartcard.FileContent extFile = reader.readFile((short) 0x010F);
						datagroups.ExtendedDataParser extParser = new datagroups.ExtendedDataParser(extFile);
						passport.extendedData = extParser.extendedData;
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}
				} catch (Exception e) {
					ex = e;
				}
				return ex;
			}

			default: {
				PassportNFC activity = (PassportNFC) owner;
				Exception ex = null;
				boolean hasEac = false;
				try {
					isoDep.setTimeout(20000);
					smartcard.CardConnection card = smartcard.CardConnection.wrap(isoDep);
					card.connect();
					PassportReader reader = new PassportReader(card);
					reader.start();

					// --- Authenticate with every security info read from file 0x011C ---
					try {
						smartcard.FileContent cardAccessFile = reader.readFile((short) 0x011C);
						lds.TlvSet tlvSet = new lds.TlvSet(cardAccessFile);
						Iterator iterator = Collections.unmodifiableCollection(tlvSet.elements).iterator();
						while (iterator.hasNext()) {
							lds.TlvElement element = (lds.TlvElement) iterator.next();
							if (element instanceof lds.SecurityInfo) {
								lds.SecurityInfo secInfo = (lds.SecurityInfo) element;
								reader.chipAuthenticate(accessKey, secInfo.protocolOid,
										lds.SecurityInfo.parsePublicKey(secInfo.publicKeyData));
								hasEac = true;
							}
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Without chip authentication, fall back to basic access control if 0x011E is unreadable ---
					reader.setSecureMessaging(hasEac);
					if (!hasEac) {
						try {
							smartcard.FileContent probe = reader.readFile((short) 0x011E);
							probe.read();
						} catch (Exception ignore) {
							reader.doBasicAccessControl(accessKey);
						}
					}

					// --- Holder fields (0x0101) ---
					{
						smartcard.FileContent dg1 = reader.readFile((short) 0x0101);
						datagroups.MrzData mrz = new datagroups.MrzFileParser(dg1).data;
						passport.surname = mrz.surname.replace("<", " ").trim();
						passport.givenNames = mrz.givenNames.replace("<", " ").trim();
						passport.documentNumber = mrz.getDocumentNumber();
						passport.nationality = mrz.nationality.toString();
						passport.birthDate = DateUtil.formatDate(mrz.birthDate);
						passport.expiryDate = DateUtil.formatDate(mrz.expiryDate);
						passport.sex = mrz.sex;
						passport.personalNumber = mrz.personalNumber;
						passport.issuingState = mrz.issuingState;
					}

					// --- First image of file 0x0102 ---
					{
						smartcard.FileContent dg2 = reader.readFile((short) 0x0102);
						lds.DataGroupSet imgSet = new datagroups.FaceImageParser(dg2);
						ArrayList portraitAccum = new ArrayList();
						for (biometrics.ImageGroupRecord group : (ArrayList<biometrics.ImageGroupRecord>) imgSet.getImageGroups()) {
							portraitAccum.addAll(group.getPortraits());
						}
						if (!portraitAccum.isEmpty()) {
							DecodedPhoto face = PhotoDecoder.decode((biometrics.PortraitRecord) portraitAccum.get(0));
							passport.portrait = (Bitmap) face.bitmap;
							passport.portraitData = (String) face.encoded;
						}
					}

					// --- Images of file 0x0103, failures are only logged ---
					try {
						smartcard.FileContent dg3 = reader.readFile((short) 0x0103);
						datagroups.AdditionalImageParser pads = new datagroups.AdditionalImageParser(dg3);
						ArrayList groups = pads.getImageGroups();
						ArrayList imageRecords = new ArrayList();
						for (biometrics.ImageRecordGroup grp : (ArrayList<biometrics.ImageRecordGroup>) groups) {
							imageRecords.addAll(grp.getImages());
						}
						ArrayList additional = new ArrayList();
						if (!imageRecords.isEmpty()) {
							for (biometrics.ImageRecord rec : (ArrayList<biometrics.ImageRecord>) imageRecords) {
								DecodedPhoto dp = PhotoDecoder.decode(rec);
								additional.add((Bitmap) dp.bitmap);
							}
							passport.additionalImages = additional;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Image of file 0x0105 ---
					try {
						smartcard.FileContent dg5 = reader.readFile((short) 0x0105);
						lds.DataGroup sigGroup = new datagroups.DataGroupImageParser(0, dg5);
						ArrayList sigImages = new ArrayList(sigGroup.imageList);
						if (!sigImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((lds.ImageDataGroup) sigImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Image of file 0x0107, replaces the previous one when present ---
					try {
						smartcard.FileContent dg7 = reader.readFile((short) 0x0107);
						lds.DataGroup portGroup = new datagroups.DataGroupImageParser(1, dg7);
						ArrayList portImages = new ArrayList(portGroup.imageList);
						if (!portImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((lds.ImageDataGroup) portImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Security fields of file 0x010B ---
					try {
						smartcard.FileContent secFile = reader.readFile((short) 0x010B);
						datagroups.SecurityInfoParser secParser = new datagroups.SecurityInfoParser(secFile);
						if (secParser.countEntries() > 0) {
							passport.ldsVersion = secParser.ldsVersion;
							passport.hashAlgorithm = secParser.hashAlgorithm;
							passport.signatureAlgorithm = secParser.signatureAlgorithm;
							passport.certificates = secParser.certificates == null
									? new ArrayList()
									: new ArrayList(secParser.certificates);
							passport.activeAuthPublicKey = secParser.activeAuthPublicKey;
							passport.signature = secParser.signature;
							passport.authorityKeyId = secParser.authorityKeyId;
							passport.subjectKeyId = secParser.subjectKeyId;
							passport.issuerName = secParser.issuerName;
							passport.serialNumber = secParser.serialNumber;
							passport.securityInfoTag = 0x6B;
							passport.dataGroupHashes = secParser.getDataGroupHashes();
							passport.subjectPublicKey = secParser.subjectPublicKey;
							passport.issuerKeyId = secParser.issuerKeyId;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Extended data of file 0x010F ---
					try {
						smartcard.FileContent extFile = reader.readFile((short) 0x010F);
						datagroups.ExtendedDataParser extParser = new datagroups.ExtendedDataParser(extFile);
						passport.extendedData = extParser.extendedData;
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}
				} catch (Exception e) {
					ex = e;
				}
				return ex;
			}
		}
	}

	@Override
	public final void onPostExecute(Object res) {
		Exception result = (Exception) res;
		switch (variant) {

		case 0: {
			PassportNFCEkyc target = (PassportNFCEkyc) owner;
			if (result == null) {
				target.finished = true;
				CountDownTimer t = target.timer;
				if (t != null) t.cancel();
				// check internet connections.
				if (!AppGlobals.sdk.isNetworkAvailable()) {
					target.returnError(
							target.getResources().getString(R.string.internet_connection_error));
					return;
				}
				final PassportData p = passport;
				ResultCallback cb = new ResultCallback(target, p);
				String photo = p.portraitData == null ? "" : p.portraitData.replace("\n", "");
				try {
					ApiRequest req = AppGlobals.sdk.createRequest(
							p.givenNames, p.nationality, p.sex, p.documentNumber, p.issuingState,
							p.personalNumber, p.birthDate, p.expiryDate, photo);
					req.listener = cb;
					req.execute();
				} catch (Exception e) {
					target.returnError(e.getMessage());
				}
				return;
			}
			CountDownTimer t = target.timer;
			if (t != null) t.cancel();
			if (result instanceof mrtd.AuthenticationException) {
				target.returnError("Fail to authenticate, please retry.");
			} else {
				AlertDialog.Builder dlg = new AlertDialog.Builder(target);
				dlg.setTitle(target.getString(R.string.error));
				dlg.setMessage(target.getString(R.string.scan_error));
				String okLabel = target.getString(R.string.ok);
				DialogClickListener listener = new DialogClickListener(1, this);
				dlg.setNegativeButton(okLabel, listener);
				dlg.setCancelable(false);
				dlg.show();
			}
			return;
		}

		default: {
			PassportNFC target = (PassportNFC) owner;
			if (result == null) {
				target.flagInitialized = true;
				CountDownTimer t = target.timer;
				if (t != null) t.cancel();
				// check internet connections.
				if (!AppGlobals.sdk.isNetworkAvailable()) {
					target.returnError(
							target.getResources().getString(R.string.internet_connection_error));
					return;
				}
				final PassportData p = passport;
				CallbackDispatcher cb = new CallbackDispatcher(target, p);
				String photo = p.portraitData == null ? "" : p.portraitData.replace("\n", "");
				BackgroundRunnable bg = new BackgroundRunnable(target, p, photo, cb, 4);
				new Thread(bg).start();
				return;
			}
			CountDownTimer t = target.timer;
			if (t != null) t.cancel();
			if (result instanceof mrtd.AuthenticationException) {
				target.returnError("Fail to authenticate, please retry.");
			} else {
				AlertDialog.Builder dlg = new AlertDialog.Builder(target);
				dlg.setTitle(target.getString(R.string.error));
				dlg.setMessage(target.getString(R.string.scan_error));
				String okLabel = target.getString(R.string.ok);
				DialogClickListener listener = new DialogClickListener(4, this);
				dlg.setNegativeButton(okLabel, listener);
				dlg.setCancelable(false);
				dlg.show();
			}
			return;
		}
		}
	}
}
