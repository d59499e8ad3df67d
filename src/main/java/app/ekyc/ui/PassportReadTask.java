/*
 * Reads an electronic passport chip over NFC on a background thread, then hands the collected
 * holder data to the screen that started the read. The constructor records which of two activity
 * types owns the task, and both doInBackground and onPostExecute switch on that choice.
 * doInBackground opens the card, authenticates, fills the shared PassportData field from the data
 * groups, and returns either null or the exception that stopped it. onPostExecute runs on the main
 * thread after that, as AsyncTask guarantees. It reads the same field and either submits the data
 * or reports an error.
 */
package app.ekyc.ui;

import tasks.BackgroundRunnable;

import mrtd.PassportReader;

import net.sf.scuba.smartcards.CardService;

import org.jmrtd.BACKey;
import org.jmrtd.PassportService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.LDSFile;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG5File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;
import org.jmrtd.lds.iso19794.FingerImageInfo;
import org.jmrtd.lds.iso19794.FingerInfo;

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
import java.util.List;

/**
 * Uses the raw AsyncTask type: the params array is ignored, and the Object result is either null
 * on success or the Exception that ended the read.
 */
public final class PassportReadTask extends AsyncTask {
	/**
	 * Set to 0 by the PassportNFCEkyc constructor and 1 by the PassportNFC constructor; both
	 * switches send any value other than 0 to the PassportNFC branch.
	 */
	public final int variant;
	public final ui.BaseActivity owner;

	/**
	 * Written only in doInBackground and read only in onPostExecute, so the data crosses from the
	 * worker thread to the main thread through this field.
	 */
	public final PassportData passport = new PassportData();
	public final IsoDep isoDep;
	/**
	 * The same key is used for chip authentication and for the basic access control fallback.
	 */
	public final BACKey accessKey;

	/**
	 * Marks the task for the PassportNFCEkyc flow, whose success path sends an ApiRequest.
	 */
	public PassportReadTask(PassportNFCEkyc activity, IsoDep isoDep, BACKey accessKey) {
		this.variant = 0;
		this.owner = activity;
		this.isoDep = isoDep;
		this.accessKey = accessKey;
	}

	/**
	 * Marks the task for the PassportNFC flow, whose success path starts a BackgroundRunnable.
	 */
	public PassportReadTask(PassportNFC activity, IsoDep isoDep, BACKey accessKey) {
		this.variant = 1;
		this.owner = activity;
		this.isoDep = isoDep;
		this.accessKey = accessKey;
	}

	/**
	 * Both branches run the same read sequence. Failures in the card-access, DG3, DG5, DG7, DG11
	 * and DG15 steps are only logged. A failure while opening, in basic access control, or in DG1
	 * or DG2 aborts the read, and that exception becomes the result.
	 */
	@Override
	public final Object doInBackground(Object[] params) {
		switch (variant) {
			case 0: {
				PassportNFCEkyc activity = (PassportNFCEkyc) owner;
				Exception ex = null;
				boolean hasEac = false;
				try {
					// IsoDep.setTimeout takes milliseconds, so each command to the chip may take
					// up to 20 seconds.
					isoDep.setTimeout(20000);
					CardService card = CardService.getInstance(isoDep);
					card.open();
					PassportReader reader = new PassportReader(card);
					reader.start();

					// --- Authenticate with every security info read from file 0x011C ---
					try {
						smartcard.FileContent cardAccessFile = reader.readFile(PassportService.EF_CARD_ACCESS);
						CardAccessFile tlvSet = new CardAccessFile(cardAccessFile);
						// Only PACEInfo entries trigger authentication; other SecurityInfo kinds
						// are skipped.
						Iterator iterator = Collections.unmodifiableCollection(tlvSet.getSecurityInfos()).iterator();
						while (iterator.hasNext()) {
							SecurityInfo element = (SecurityInfo) iterator.next();
							if (element instanceof PACEInfo) {
								PACEInfo secInfo = (PACEInfo) element;
								// If the first of two PACEInfo entries succeeds and the second
								// throws, hasEac is already true and the loop ends in the catch
								// below. If the first throws, hasEac stays false and the fallback
								// runs.
								reader.chipAuthenticate(accessKey, secInfo.getObjectIdentifier(),
										PACEInfo.toParameterSpec(secInfo.getParameterId()));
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
							// The probe read checks whether EF_COM is readable. Only when it
							// throws does basic access control run. An exception from
							// doBasicAccessControl itself is not caught here and ends the whole
							// read.
							smartcard.FileContent probe = reader.readFile(PassportService.EF_COM);
							probe.read();
						} catch (Exception ignore) {
							reader.doBasicAccessControl(accessKey);
						}
					}

					// --- Holder fields (0x0101) ---
					{
						// Not wrapped in its own try, so any failure in DG1 aborts the read and is
						// returned to onPostExecute.
						smartcard.FileContent dg1 = reader.readFile(PassportService.EF_DG1);
						MRZInfo mrz = new DG1File(dg1).getMRZInfo();
						// MRZ fillers become spaces and the ends are trimmed, so a primary
						// identifier "VAN<DER<BERG<<" becomes "VAN DER BERG".
						passport.surname = mrz.getPrimaryIdentifier().replace("<", " ").trim();
						passport.givenNames = mrz.getSecondaryIdentifier().replace("<", " ").trim();
						passport.documentNumber = mrz.getDocumentNumber();
						passport.nationality = mrz.getNationality().toString();
						// Both MRZ dates go through DateUtil.formatDate, so they are stored in
						// that helper's format rather than as raw MRZ digits.
						passport.birthDate = DateUtil.formatDate(mrz.getDateOfBirth());
						passport.expiryDate = DateUtil.formatDate(mrz.getDateOfExpiry());
						passport.sex = mrz.getGender();
						passport.personalNumber = mrz.getPersonalNumber();
						passport.issuingState = mrz.getIssuingState();
					}

					// --- First image of file 0x0102 ---
					{
						// Required like DG1: failure here aborts the read.
						smartcard.FileContent dg2 = reader.readFile(PassportService.EF_DG2);
						DG2File imgSet = new DG2File(dg2);
						// Collects face images from every FaceInfo and keeps only the first
						// overall. With groups holding 0 and 2 images, the first image of the
						// second group is used. With none, portrait and portraitData stay unset.
						ArrayList portraitAccum = new ArrayList();
						for (FaceInfo group : imgSet.getFaceInfos()) {
							portraitAccum.addAll(group.getFaceImageInfos());
						}
						if (!portraitAccum.isEmpty()) {
							DecodedPhoto face = PhotoDecoder.decode((FaceImageInfo) portraitAccum.get(0));
							passport.portrait = (Bitmap) face.bitmap;
							passport.portraitData = (String) face.encoded;
						}
					}

					// --- Images of file 0x0103, failures are only logged ---
					try {
						smartcard.FileContent dg3 = reader.readFile(PassportService.EF_DG3);
						DG3File pads = new DG3File(dg3);
						List<FingerInfo> groups = pads.getFingerInfos();
						// Every finger image is decoded in order. additionalImages is assigned
						// only after the loop, so if one decode throws, none are stored.
						ArrayList imageRecords = new ArrayList();
						for (FingerInfo grp : groups) {
							imageRecords.addAll(grp.getFingerImageInfos());
						}
						ArrayList additional = new ArrayList();
						if (!imageRecords.isEmpty()) {
							for (FingerImageInfo rec : (ArrayList<FingerImageInfo>) imageRecords) {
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
						smartcard.FileContent dg5 = reader.readFile(PassportService.EF_DG5);
						DG5File sigGroup = new DG5File(dg5);
						// The collection is copied into a list, and only its first image is
						// decoded.
						ArrayList sigImages = new ArrayList(sigGroup.getImages());
						if (!sigImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((DisplayedImageInfo) sigImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Image of file 0x0107, replaces the previous one when present ---
					try {
						// When both DG5 and DG7 yield an image, the DG7 one is kept. If DG7 fails
						// or is empty, the DG5 values stay.
						smartcard.FileContent dg7 = reader.readFile(PassportService.EF_DG7);
						DG7File portGroup = new DG7File(dg7);
						ArrayList portImages = new ArrayList(portGroup.getImages());
						if (!portImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((DisplayedImageInfo) portImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Additional personal details of file 0x010B ---
					try {
						smartcard.FileContent dg11 = reader.readFile(PassportService.EF_DG11);
						DG11File dg11File = new DG11File(dg11);
						// Fields are copied only when the parsed file reports a positive length;
						// otherwise every DG11 field of passport is left untouched.
						if (dg11File.getLength() > 0) {
							passport.custodyInformation = dg11File.getCustodyInformation();
							passport.fullDateOfBirth = dg11File.getFullDateOfBirth();
							passport.nameOfHolder = dg11File.getNameOfHolder();
							// A null list from the file becomes an empty list, so otherNames is
							// never null once this block runs.
							passport.otherNames = dg11File.getOtherNames() == null
									? new ArrayList()
									: new ArrayList(dg11File.getOtherNames());
							passport.otherValidTDNumbers = dg11File.getOtherValidTDNumbers();
							passport.permanentAddress = dg11File.getPermanentAddress();
							passport.holderPersonalNumber = dg11File.getPersonalNumber();
							passport.personalSummary = dg11File.getPersonalSummary();
							passport.placeOfBirth = dg11File.getPlaceOfBirth();
							passport.profession = dg11File.getProfession();
							// Set only here, so a non-default dataGroupTag shows that DG11 content
							// was copied.
							passport.dataGroupTag = LDSFile.EF_DG11_TAG;
							passport.tagPresenceList = dg11File.getTagPresenceList();
							passport.telephone = dg11File.getTelephone();
							passport.title = dg11File.getTitle();
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Active authentication key of file 0x010F ---
					try {
						smartcard.FileContent dg15 = reader.readFile(PassportService.EF_DG15);
						DG15File dg15File = new DG15File(dg15);
						// Stores the chip's public key from DG15. When DG15 is absent or
						// unreadable, the key stays unset and the read still succeeds.
						passport.activeAuthPublicKey = dg15File.getPublicKey();
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}
				} catch (Exception e) {
					ex = e;
				}
				return ex;
			}

			// Runs for PassportNFC and any variant other than 0. The steps match case 0; only the
			// activity whose tag labels the log entries differs.
			default: {
				PassportNFC activity = (PassportNFC) owner;
				Exception ex = null;
				boolean hasEac = false;
				try {
					isoDep.setTimeout(20000);
					CardService card = CardService.getInstance(isoDep);
					card.open();
					PassportReader reader = new PassportReader(card);
					reader.start();

					// --- Authenticate with every security info read from file 0x011C ---
					try {
						smartcard.FileContent cardAccessFile = reader.readFile(PassportService.EF_CARD_ACCESS);
						CardAccessFile tlvSet = new CardAccessFile(cardAccessFile);
						Iterator iterator = Collections.unmodifiableCollection(tlvSet.getSecurityInfos()).iterator();
						while (iterator.hasNext()) {
							SecurityInfo element = (SecurityInfo) iterator.next();
							if (element instanceof PACEInfo) {
								PACEInfo secInfo = (PACEInfo) element;
								reader.chipAuthenticate(accessKey, secInfo.getObjectIdentifier(),
										PACEInfo.toParameterSpec(secInfo.getParameterId()));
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
							smartcard.FileContent probe = reader.readFile(PassportService.EF_COM);
							probe.read();
						} catch (Exception ignore) {
							reader.doBasicAccessControl(accessKey);
						}
					}

					// --- Holder fields (0x0101) ---
					{
						// As in case 0, DG1 and DG2 are required and end the read on failure.
						smartcard.FileContent dg1 = reader.readFile(PassportService.EF_DG1);
						MRZInfo mrz = new DG1File(dg1).getMRZInfo();
						passport.surname = mrz.getPrimaryIdentifier().replace("<", " ").trim();
						passport.givenNames = mrz.getSecondaryIdentifier().replace("<", " ").trim();
						passport.documentNumber = mrz.getDocumentNumber();
						passport.nationality = mrz.getNationality().toString();
						passport.birthDate = DateUtil.formatDate(mrz.getDateOfBirth());
						passport.expiryDate = DateUtil.formatDate(mrz.getDateOfExpiry());
						passport.sex = mrz.getGender();
						passport.personalNumber = mrz.getPersonalNumber();
						passport.issuingState = mrz.getIssuingState();
					}

					// --- First image of file 0x0102 ---
					{
						smartcard.FileContent dg2 = reader.readFile(PassportService.EF_DG2);
						DG2File imgSet = new DG2File(dg2);
						ArrayList portraitAccum = new ArrayList();
						for (FaceInfo group : imgSet.getFaceInfos()) {
							portraitAccum.addAll(group.getFaceImageInfos());
						}
						if (!portraitAccum.isEmpty()) {
							DecodedPhoto face = PhotoDecoder.decode((FaceImageInfo) portraitAccum.get(0));
							passport.portrait = (Bitmap) face.bitmap;
							passport.portraitData = (String) face.encoded;
						}
					}

					// --- Images of file 0x0103, failures are only logged ---
					try {
						// Same all-or-nothing rule for finger images as in case 0.
						smartcard.FileContent dg3 = reader.readFile(PassportService.EF_DG3);
						DG3File pads = new DG3File(dg3);
						List<FingerInfo> groups = pads.getFingerInfos();
						ArrayList imageRecords = new ArrayList();
						for (FingerInfo grp : groups) {
							imageRecords.addAll(grp.getFingerImageInfos());
						}
						ArrayList additional = new ArrayList();
						if (!imageRecords.isEmpty()) {
							for (FingerImageInfo rec : (ArrayList<FingerImageInfo>) imageRecords) {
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
						smartcard.FileContent dg5 = reader.readFile(PassportService.EF_DG5);
						DG5File sigGroup = new DG5File(dg5);
						ArrayList sigImages = new ArrayList(sigGroup.getImages());
						if (!sigImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((DisplayedImageInfo) sigImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Image of file 0x0107, replaces the previous one when present ---
					try {
						// DG7 again overrides the DG5 image when it has one.
						smartcard.FileContent dg7 = reader.readFile(PassportService.EF_DG7);
						DG7File portGroup = new DG7File(dg7);
						ArrayList portImages = new ArrayList(portGroup.getImages());
						if (!portImages.isEmpty()) {
							DecodedPhoto dp = PhotoDecoder.decode((DisplayedImageInfo) portImages.iterator().next());
							passport.secondaryImage = (Bitmap) dp.bitmap;
							passport.secondaryImageData = (String) dp.encoded;
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Additional personal details of file 0x010B ---
					try {
						smartcard.FileContent dg11 = reader.readFile(PassportService.EF_DG11);
						DG11File dg11File = new DG11File(dg11);
						if (dg11File.getLength() > 0) {
							passport.custodyInformation = dg11File.getCustodyInformation();
							passport.fullDateOfBirth = dg11File.getFullDateOfBirth();
							passport.nameOfHolder = dg11File.getNameOfHolder();
							passport.otherNames = dg11File.getOtherNames() == null
									? new ArrayList()
									: new ArrayList(dg11File.getOtherNames());
							passport.otherValidTDNumbers = dg11File.getOtherValidTDNumbers();
							passport.permanentAddress = dg11File.getPermanentAddress();
							passport.holderPersonalNumber = dg11File.getPersonalNumber();
							passport.personalSummary = dg11File.getPersonalSummary();
							passport.placeOfBirth = dg11File.getPlaceOfBirth();
							passport.profession = dg11File.getProfession();
							passport.dataGroupTag = LDSFile.EF_DG11_TAG;
							passport.tagPresenceList = dg11File.getTagPresenceList();
							passport.telephone = dg11File.getTelephone();
							passport.title = dg11File.getTitle();
						}
					} catch (Exception e) {
						Log.w(activity.tag, e);
					}

					// --- Active authentication key of file 0x010F ---
					try {
						smartcard.FileContent dg15 = reader.readFile(PassportService.EF_DG15);
						DG15File dg15File = new DG15File(dg15);
						passport.activeAuthPublicKey = dg15File.getPublicKey();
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

	/**
	 * Called on the main thread with the value doInBackground returned. In each branch the owner's
	 * timer is cancelled first, before the branch shows or submits anything.
	 */
	@Override
	public final void onPostExecute(Object res) {
		// The result is null on success and an Exception otherwise; doInBackground returns nothing
		// else.
		Exception result = (Exception) res;
		switch (variant) {

		case 0: {
			PassportNFCEkyc target = (PassportNFCEkyc) owner;
			if (result == null) {
				// The finished flag is set before the network check, so it stays true even when
				// the request is then refused for lack of connectivity.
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
				// A missing portrait is sent as an empty string; otherwise newline characters are
				// removed from the encoded portrait.
				String photo = p.portraitData == null ? "" : p.portraitData.replace("\n", "");
				try {
					// Any exception while building or starting the request is reported through
					// returnError with the exception's message.
					ApiRequest req = AppGlobals.sdk.createRequest(
							p.givenNames, p.nationality, p.sex, p.documentNumber, p.issuingState,
							p.personalNumber, p.birthDate, p.expiryDate, photo);
					// The listener is attached before execute, so the response reaches the
					// ResultCallback built from the same PassportData.
					req.listener = cb;
					req.execute();
				} catch (Exception e) {
					target.returnError(e.getMessage());
				}
				return;
			}
			CountDownTimer t = target.timer;
			if (t != null) t.cancel();
			// Authentication failures get a retry message through returnError. Every other
			// exception shows the scan error dialog instead.
			if (result instanceof mrtd.AuthenticationException) {
				target.returnError("Fail to authenticate, please retry.");
			} else {
				AlertDialog.Builder dlg = new AlertDialog.Builder(target);
				dlg.setTitle(target.getString(R.string.error));
				dlg.setMessage(target.getString(R.string.scan_error));
				String okLabel = target.getString(R.string.ok);
				// The dialog's only button is wired to a DialogClickListener tagged 1 and given
				// this task.
				DialogClickListener listener = new DialogClickListener(1, this);
				dlg.setNegativeButton(okLabel, listener);
				// Not cancelable, so the dialog closes only through its button and its listener.
				dlg.setCancelable(false);
				dlg.show();
			}
			return;
		}

		default: {
			PassportNFC target = (PassportNFC) owner;
			if (result == null) {
				// Like case 0, the flag is set before the network check.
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
				// The upload work runs on a new plain Thread rather than on the main thread. The
				// BackgroundRunnable receives the owner, the data, the cleaned photo string, the
				// dispatcher and the value 4.
				BackgroundRunnable bg = new BackgroundRunnable(target, p, photo, cb, 4);
				new Thread(bg).start();
				return;
			}
			CountDownTimer t = target.timer;
			if (t != null) t.cancel();
			// Same split as case 0: authentication failures go to returnError, anything else to
			// the dialog.
			if (result instanceof mrtd.AuthenticationException) {
				target.returnError("Fail to authenticate, please retry.");
			} else {
				AlertDialog.Builder dlg = new AlertDialog.Builder(target);
				dlg.setTitle(target.getString(R.string.error));
				dlg.setMessage(target.getString(R.string.scan_error));
				String okLabel = target.getString(R.string.ok);
				// Here the listener is tagged 4 instead of 1.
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
