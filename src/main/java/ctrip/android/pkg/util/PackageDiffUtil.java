/*
 * Merges a full package with a downloaded diff package by extracting both archives, patching each
 * file that has a ".diff" sibling with bspatch, checking the result against the MD5 in its ".hash"
 * sibling, and removing files flagged by a ".delete" sibling. mergeZipFile works in a timestamped
 * directory, restores untouched original files, re-zips the tree and compares the archive against
 * an optional "__fullbundleso.hash". mergeHybridFile unzips both archives into one per-product
 * directory, renames the merged product directory into place and checks that no ".diff"/".hash"
 * pair is left over. Both rely on unzipFile to pick the archive format and on mergeFilesInWorkDir
 * for the per-file patching.
 */
package ctrip.android.pkg.util;

import android.content.Context;

import ctrip.android.bsd.BsdJNI;
import ctrip.android.pkg.PackageError;
import ctrip.android.pkg.PackageModel;
import ctrip.foundation.FoundationContextHolder;
import ctrip.foundation.util.FileUtil;
import ctrip.foundation.util.LogUtil;
import ctrip.foundation.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lingala.zip4j.io.ZipOutputStream;
import net.lingala.zip4j.model.ZipParameters;
import net.lingala.zip4j.exception.ZipException;

/**
 * 整包合差分包的工具类
 */
@SuppressWarnings("unused")
public class PackageDiffUtil {

	/**
	 * Chooses the extractor from the first two bytes: 0x37 0x7a goes to the 7z extractor and 0x50
	 * 0x4b to the zip extractor. Any other header, a missing file or any exception gives false. An
	 * empty file makes read return -1, so no branch runs and result keeps its initial true.
	 */
	public static boolean unzipFile(String filePath, String targetDir) {
		boolean result = true;
		File file = new File(filePath);
		try {
			if (file.exists()) {
				InputStream is = new FileInputStream(file);
				try {
					byte[] buf = new byte[2];
					if (is.read(buf) != -1) {
						if (buf[0] == 0x37 && buf[1] == 0x7a) {
							result = Un7zUtil.extract7z(filePath, targetDir);
							LogUtil.d("ZZ", "unzipFile文件类型 7z, result:" + result);
						} else if (buf[0] == 0x50 && buf[1] == 0x4b) {
							LogUtil.d("ZZ", "unzipFile文件类型文件类型 zip");
							result = FileUtil.unZipFile(file, new File(targetDir));
						} else {
							result = false;
						}
					}
				} finally {
					// Closed in finally so the handle is released even when extraction throws; the
					// outer catch then turns that into false.
					is.close();
				}
			} else {
				result = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * 预制包合并差分包
	 * 
	 * @param context
	 * @param originalPath
	 *            本地预置包路径或者已安装的整包路径
	 * @param diffPath
	 *            差分包下载后的路径
	 * @param targetFileFullPath
	 *            输出文件路径
	 * @param packageModel
	 * @return -1 : originalPath or diffPath is empty, context is null, or tmpWorkDir is empty after unzip. -2 :
	 *         originalPath or diffPath not exist. -3 : tmpWorkDir mkdirs failed. -4 :
	 *         should create backup dir for originalBundleExtractDir mkdir failed. -5 :
	 *         unzip originalPath failed. -6 : unzip diffPath failed. -7 :
	 *         copyBundleFilesHasDiff return false. -8 : mergeFilesInWorkDir return
	 *         false. -9 : copy left original files error. -10 : zipFilesV3 failed. -11 :
	 *         hash of final zip file mismatch. -101 : copy final zip file to target path failed.
	 */
	public static int mergeZipFile(final Context context, String originalPath, final String diffPath, String targetFileFullPath, PackageModel packageModel) {
		// Stays -1 when the argument check fails, and also when the diff unzips to an empty work
		// directory, because the main block below is then skipped.
		int ret = -1;

		if (StringUtil.emptyOrNull(originalPath) || StringUtil.emptyOrNull(diffPath) || context == null) {
			return ret;
		}

		// Each failing step sets its code and breaks out of this labeled block, so the metrics
		// logging after it runs for every outcome except bad arguments.
		mergeSteps:
		{
			File originalFile = new File(originalPath);
			File diffFile = new File(diffPath);
			if ((!originalFile.exists()) || (!diffFile.exists())) {
				ret = -2;
				break mergeSteps;
			}

			// The work root depends only on the product code, so leftovers from an earlier run are
			// deleted first and cannot mix with this merge.
			File downloadFullPkgDirFile = new File(PackageUtil.toBeSavedMergePathForPackage(packageModel.productCode + "-bundle"));
			if (downloadFullPkgDirFile.exists()) {
				FileUtil.deleteFolderAndFile(downloadFullPkgDirFile);
			}

			String tmpWorkPath = "";
			// The timestamp keeps this work directory distinct from the extraction directory
			// created just below, which also uses a timestamp.
			File tmpWorkDir = new File(downloadFullPkgDirFile, "" + System.currentTimeMillis());
			tmpWorkPath = tmpWorkDir.getAbsolutePath();
			boolean mkdirSuccess = tmpWorkDir.mkdirs();
			if (!mkdirSuccess) {
				ret = -3;
				break mergeSteps;
			}

			// The original is extracted outside tmpWorkDir, so tmpWorkDir only ever holds diff
			// content plus originals that are explicitly copied in.
			String originalBundleExtractDir = downloadFullPkgDirFile.getAbsolutePath() + "/bundle_files_" + System.currentTimeMillis();
			// 些处有个默认路径，如果新建不成功，需要一个备份路径
			File originalBundleExtractFile = new File(originalBundleExtractDir);
			mkdirSuccess = originalBundleExtractFile.mkdirs();
			if (!mkdirSuccess) {
				LogUtil.e("mergeZipFile", "create original bundle extract dir failed, need for backup dir");
				// 这里需要一个备份路径,不应该创建在tmpWorkPath里面，否则要做一些额外的判断
				originalBundleExtractFile = new File(originalFile.getParent(), "" + System.currentTimeMillis());
				mkdirSuccess = originalBundleExtractFile.mkdirs();
				if (!mkdirSuccess) {
					ret = -4;
					break mergeSteps;
				} else {
					LogUtil.e("mergeZipFile", "backup dir created success");
				}
			} else {
				LogUtil.e("mergeZipFile", "create original bundle extract dir success, no need for backup dir");
			}

			// 拷贝完再去判断
			boolean unzipSuccess = unzipFile(originalPath, originalBundleExtractFile.getAbsolutePath());
			LogUtil.e("mergeZipFile", "unzip files:originalPath--" + originalPath + ", originalBundleExtractDir--" + originalBundleExtractFile.getAbsolutePath() + ", " + unzipSuccess);
			if (!unzipSuccess) {
				ret = -5;
				break mergeSteps;
			}

			// upzip diff file
			unzipSuccess = unzipFile(diffPath, tmpWorkPath);
			// The diff goes straight into tmpWorkPath, so its ".diff", ".hash" and ".delete"
			// sidecars keep the relative paths of the files they describe.
			LogUtil.e("mergeZipFile", "unzip files:diffPath--" + diffPath + ", tmpWorkPath--" + tmpWorkPath + ", " + unzipSuccess);
			if (!unzipSuccess) {
				ret = -6;
				break mergeSteps;
			}

			// 解压原包，遍历文件
			Map<String, File> originalBundleFilesMap = new HashMap<>();
			// Keys are paths relative to the extraction root without a leading slash. For example,
			// root "/r/bundle_files_1" and file "/r/bundle_files_1/p/a.js" give the key "p/a.js".
			traverseDir(originalBundleFilesMap, originalBundleExtractFile, originalBundleExtractFile.getAbsolutePath().length());
			// 做一些额外的判断，当前的目录结构应该是bundle_files_xxx/{productCode?}
			// 要在tmpwork里生成一个productCode的目录
			String[] tmpWorkSubFileArray = tmpWorkDir.list();
			// The rebuilt archive is written inside tmpWork and named after the original archive.
			String targetFilePath = tmpWorkPath + "/" + originalFile.getName();
			File targetFile = new File(targetFilePath);

			if (tmpWorkSubFileArray != null && tmpWorkSubFileArray.length > 0) {
				LogUtil.e("mergeZipFile", "tmpWorkDir sub files count: " + tmpWorkSubFileArray.length + "\ntmpWorkDir sub file name：" + tmpWorkSubFileArray[0]);
				// When the diff unpacked to one top-level entry, that entry's contents are copied
				// up into tmpWork and the entry is removed, so relative paths lose that first
				// segment. An IOException is only printed and the merge continues.
				if (tmpWorkSubFileArray.length == 1) {
					try {
						// 把tmpdiff解压后的内容，还原到tmp work dir
						File tmpDiffExtractDir = new File(tmpWorkPath, tmpWorkSubFileArray[0]);
						FileUtil.copyFolder(tmpDiffExtractDir.getAbsolutePath(), tmpWorkPath);
						FileUtil.delDir(tmpDiffExtractDir.getAbsolutePath());
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

				// Copies into tmpWork only the originals that have a ".diff" and removes them from
				// the map. Afterwards the map holds only originals that need no patching.
				boolean tmpWorkCopyBundleFilesHashDiff = copyBundleFilesHasDiff(originalBundleFilesMap, tmpWorkDir, tmpWorkPath.length());
				if (!tmpWorkCopyBundleFilesHashDiff) {
					ret = -7;
					break mergeSteps;
				}

				boolean mergeFiles = mergeFilesInWorkDir(tmpWorkPath, packageModel);
				LogUtil.e("mergeZipFile", "merge origin & diff & hash file:" + mergeFiles);
				if (!mergeFiles) {
					ret = -8;
					break mergeSteps;
				}

				// The remaining originals are copied only after patching, so they are never
				// examined for ".diff" or ".delete" sidecars. Each source file is deleted after
				// its copy, and the loop stops at the first failed copy.
				boolean copyLeft = true;
				// 把剩余的原包中的文件拷贝回工作目录
				for (Map.Entry<String, File> entry : originalBundleFilesMap.entrySet()) {
					String destFile = tmpWorkPath + "/" + entry.getKey();
					File srcFile = entry.getValue();
					copyLeft = FileUtil.copyFile(srcFile.getAbsolutePath(), destFile);
					srcFile.delete();
					if (!copyLeft) {
						break;
					}
				}
				// 至此可以删除originalBundleExtractDir
				originalBundleExtractFile.delete();
				if (!copyLeft) {
					ret = -9;
				} else {
					// The expected hash of the whole rebuilt archive is read from this top-level
					// file and deleted before zipping, so it is not packed.
					String targetFileHash = "";
					File workDir = new File(tmpWorkPath);
					for (File file : workDir.listFiles()) {
						if (StringUtil.equals(file.getName(), "__fullbundleso.hash")) {
							targetFileHash = FileUtil.readFile(file.getAbsolutePath());
							file.delete();
							break;
						}
					}

					// The listing is taken before zipFilesV3 creates targetFile, so the output
					// archive is not zipped into itself.
					List<File> files = Arrays.asList(tmpWorkDir.listFiles());
					boolean zipSuccess = zipFilesV3(files, targetFilePath);
					if (!zipSuccess) {
						ret = -10;
					} else {
						String finalZipFileHash = getFileMD5(targetFile);
						LogUtil.e("mergeZipFile", "targetFileHash :" + targetFileHash);
						LogUtil.e("mergeZipFile", "finalZipFileHash :" + finalZipFileHash);
						// getFileMD5 yields uppercase hex, so equalsIgnoreCase also accepts a
						// lowercase hash file. When no expected hash was found, the check is
						// skipped and the copy proceeds.
						if ((!StringUtil.isEmpty(finalZipFileHash) && finalZipFileHash.equalsIgnoreCase(targetFileHash)) || StringUtil.isEmpty(targetFileHash)) {
							boolean isSuccess = FileUtil.copyFile(targetFilePath, targetFileFullPath);
							if (isSuccess) {// 拷贝成功
								ret = 0;
							} else {
								ret = -101;
							}
						} else {
							ret = -11;
						}
					}
				}
				// 删除临时工作目录
				FileUtil.deleteFolderAndFile(tmpWorkDir);
			}
		}
		LogUtil.e("mergeZipFile", "ret: " + ret);
		// Product fields are always logged; the failure code is added only when ret is non-zero.
		HashMap<String, String> retError = new HashMap<String, String>();
		retError.put("product", packageModel.productName);
		retError.put("pkgURL", packageModel.pkgURL);
		retError.put("pkgId", packageModel.getPkgId());
		retError.put("fromType", "mergeBundle");
		if (ret != 0) {
			retError.put("mergetRet", "" + ret);
		}

		LogUtil.logMetrics("o_h5_merget_ret", 1.0, retError);
		PackageLogUtil.xlgLog(String.format("merge zip-diff，ret=%d, retError=%s", ret, retError.toString()));
		return ret;
	}
	/**
	 * Uppercase table indexed by nibble value 0 to 15, used by toHexString.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5',
		 '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
	
	/**
	 * <pre>
	 * 执行合并差分及解压等的操作
	 * 
	 * 流程，
	 * 1. 拷贝内置整包的压缩包到文件系统，或使用已下载的整包
	 * 2. 解压到合包临时目录下面
	 * 3. 把差分包也解压到该目录下
	 * 4. 根据差分信息合包
	 * 5. 将合包后的目录重命名到目标路径, 覆盖已经存在的
	 * 6. 检查合包结果，成功后写入包信息
	 * </pre>
	 * 
	 * @param inDiffZipPath
	 *            差分包下载路径
	 * @param packageModel
	 *            当前正在执行合差分包的pkgmodel对象
	 * @return
	 */
	public static PackageError mergeHybridFile(String inDiffZipPath, PackageModel packageModel) {
		// stage records the failing step as a negative code (0 means still fine), and error holds
		// the matching PackageError. Every step after the first failure is skipped, but cleanup
		// and logging still run.
		PackageError error = PackageError.Unknown;

		if (StringUtil.emptyOrNull(inDiffZipPath) || packageModel == null) {
			return error;
		}

		// 0 表示成功，负值表示出错的阶段
		int stage = 0;
		// The per-product merge directory is wiped first, because the original and the diff are
		// both unpacked into it and stale files would be merged too.
		String toBeTempUnzipDir = PackageUtil.toBeSavedMergePathForPackage(packageModel.productCode);
		File toBeTempUnzipDirFile = new File(toBeTempUnzipDir);
		if (toBeTempUnzipDirFile.exists()) {
			FileUtil.deleteFolderAndFile(toBeTempUnzipDirFile);
		}

		String originalProductCode = PackageUtil.inApkFullPkgIdForProduct(packageModel.productCode);

		// 从assets拷贝出的临时文件，结束后删除
		File tempOriginalFile = null;
		File originalFile = null;
		// A request for the full package built into the APK copies its 7z asset to a temp file. A
		// request for the downloaded full package uses that file. Any other id leaves originalFile
		// null, which later becomes Hybrid_Original_File_Not_Exist with stage -17.
		if (packageModel.requestPkgID != null && packageModel.requestPkgID.equalsIgnoreCase(originalProductCode)) {

			// 内置整包解压
			try {
				// Created in the default temp directory and deleted during cleanup below.
				tempOriginalFile = File.createTempFile(packageModel.productCode + "-" + originalProductCode + "-", ".7z");
				originalFile = tempOriginalFile;
			} catch (IOException e) {
				e.printStackTrace();
				stage = -10;
			}

			if (stage == 0) {
				
				if (copy7zFileFromAssets(packageModel, originalFile)) {
					stage = 0;
				} else {
					stage = -12;
				}
			}
		} else {
			// 本地整包解压
			String localPkgId = PackageUtil.inDownloadDirFullPkgIdForProduct(packageModel.productCode);
			if (packageModel.requestPkgID != null && packageModel.requestPkgID.equalsIgnoreCase(localPkgId)) {// 当前请求的是本地的包
				PackageModel localPkgModel = new PackageModel();
				localPkgModel.productCode = packageModel.productCode;
				localPkgModel.setPkgId(packageModel.requestPkgID);
				originalFile = new File(PackageUtil.toBeSavedDownloadFullPackagePathV2(localPkgModel));
			} else {
				HashMap<String, String> logResult = new HashMap<String, String>();
				logResult.put("requestPkgID", packageModel.requestPkgID);
				logResult.put("originPkgID", localPkgId);
				LogUtil.logMetrics("o_package_merge_origin_file_not_exist", 1, logResult);
			}
		}

		// Only stage -10 (temp file creation) or -12 (asset copy) can be set at this point.
		if (stage != 0) {
			error = PackageError.Hybrid_Copy_Asset_File; // 原包拷贝失败
		}

		if (stage == 0) {
			if (originalFile != null && originalFile.exists()) {
				// Both archives are unpacked into the same directory, so each diff sidecar lands
				// next to the original file it patches.
				boolean unzipOK = unzipFile(originalFile.getAbsolutePath(), toBeTempUnzipDir);
				if (unzipOK) {
					stage = 0;
				} else {
					stage = -13; // 内置包解压失败
				}
				if (stage != 0) {
					error = PackageError.Hybrid_Unzip_Asset_File;
				}
			} else {
				error = PackageError.Hybrid_Original_File_Not_Exist;
				stage = -17;
			}
		}

		if (stage == 0) {
			File diffFile = new File(inDiffZipPath);
			if (diffFile.exists()) {
				// 解压下载的diff包
				boolean unzipOK = unzipFile(inDiffZipPath, toBeTempUnzipDir);
				if (unzipOK) {
					stage = 0;
				} else {
					stage = -14; // 下载差分包解压失败
				}
				if (stage != 0) {
					error = PackageError.Hybrid_Unzip_Download_File;
				}
			} else {
				LogUtil.e("PackageLog: fatal error, pkg not exist");
				stage = -14;
				error = PackageError.Hybrid_Unzip_Download_File;
			}
		}

		if (stage == 0) {
			File[] unzippedFiles = toBeTempUnzipDirFile.listFiles();
			// Exactly one top-level entry, the product directory, is expected. Zero or several
			// entries, or a failed listing, give stage -1.
			if (unzippedFiles != null && unzippedFiles.length == 1) {
				stage = 0;
				// 合包
				boolean mergeFilesInDirOK = mergeFilesInWorkDir(toBeTempUnzipDir, packageModel);
				if (mergeFilesInDirOK) {
					stage = 0;
				} else {
					stage = -15;// 合包错误
				}
				if (stage != 0) {
					error = PackageError.Hybrid_Merge_Patch_Dir;
				}
			} else {
				stage = -1;
				error = PackageError.PackageError_Hybrid_Merge_Patch_Dir;
			}
		}

		// 对目录进行重命名 productCode/bundle
		final String renameDest = PackageUtil.toBeRenamedBackPathForPackage(packageModel.productCode);
		if (stage == 0) {// 只有之前合包的流程是成功的时候，才进行下载目录的重命名
			File newFilePath = new File(renameDest);
			// Any previous copy at the destination is removed so the rename does not collide with
			// it.
			if (newFilePath.exists()) {
				FileUtil.deleteFolderAndFile(newFilePath);
			}

			// The merged tree is expected under the merge directory in a subdirectory named after
			// the product code.
			File mergedFile = new File(toBeTempUnzipDir + "/" + packageModel.productCode);
			boolean canRename = false;
			canRename = mergedFile.renameTo(newFilePath);
			if (canRename) {
				stage = 0;
			} else {
				stage = -16;// 目录重命名失败
			}
			if (stage != 0) {
				error = PackageError.Hybrid_Rename_Bak_Dir;
			}
		}

		// 无论如何都删除掉后面dir
		FileUtil.deleteFolderAndFile(toBeTempUnzipDirFile);
		if (tempOriginalFile != null) {
			FileUtil.deleteFolderAndFile(tempOriginalFile);
		}

		// 删除差分包文件本身
		FileUtil.deleteFolderAndFile(new File(inDiffZipPath));

		// 合包结果检查
		if (stage == 0) {
			// A pass writes the package info for the renamed directory. A failure deletes that
			// directory and sets stage to -17.
			boolean hashOK = mergeResultCheck(renameDest);
			if (hashOK) {
				stage = 0;
				error = PackageError.None;
				// 写入包信息
				PackageUtil.writePackageInfo(packageModel, renameDest);
			} else {
				error = PackageError.Hybrid_Merge_Check_Failed;
				// 如果重命名文件后，得到校验失败，则删除包
				FileUtil.deleteFolderAndFile(new File(renameDest));
			}
			if (error != PackageError.None) {
				stage = -17;
			}
		}

		{
			HashMap<String, String> retError = new HashMap<String, String>();
			retError.put("productName", packageModel.productName);
			retError.put("pkgURL", packageModel.pkgURL);
			retError.put("pkgId", packageModel.getPkgId());
			if (stage != 0) {
				retError.put("errorCode", "" + error);
				retError.put("mergetRet", "" + stage);
			}
			retError.put("fromType", packageModel.packageType);
			// The metric value is the stage itself, so 0 marks success and the negative code
			// identifies the failing step.
			LogUtil.logMetrics("o_h5_merget_ret", stage, retError);
		}
		PackageLogUtil.xlgLog(String.format("Package merge diffFile=%s, ret=%d, retError=%s", inDiffZipPath, stage, error.description));
		if (stage == 0) {// 合包成功
			error = PackageError.None;
		}
		return error;
	}

    /**
     * copy asset文件到sdcard下面，以便其他操作
     * 
     * @param packageModel
     * @param outputFile
     */
	private static boolean copy7zFileFromAssets(PackageModel packageModel, File outputFile) {
		// Reads the asset "webapp/<productName>-<requestPkgID>.7z" through
		// FoundationContextHolder's context and copies it into outputFile. A null model or an
		// IOException gives false.
		boolean copyResult = false;
		if (packageModel != null) {
			try {
				InputStream inputStream = FoundationContextHolder.context.getAssets()
						.open("webapp/" + packageModel.productName + "-" + packageModel.requestPkgID + ".7z");
				FileOutputStream fos = new FileOutputStream(outputFile);
				copyResult = FileUtil.copyFile(inputStream, fos);
				if (inputStream != null) {
					inputStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				copyResult = false;
			}
		}
		return copyResult;
	}
	
	/**
	 * byte[]转16进制字符串
	 * @param b
	 * @return
	 */
	private static String toHexString(byte[] b) {
		// Each byte becomes two characters, high nibble first. The masks keep negative bytes from
		// sign-extending, so byte -1 (0xFF) gives indices 15 and 15, which is "FF".
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
			sb.append(HEX_DIGITS[b[i] & 0x0f]);
		}
		return sb.toString();
	}

	/**
	 * MD5校验
	 * 
	 * @param file
	 * @return
	 */
	public static String getFileMD5(File file) {
		// Returns null for a null or missing file. A read or digest failure is rethrown as a
		// RuntimeException, so it propagates out of mergeFilesInWorkDir and mergeZipFile instead
		// of giving a status code.
		if (file == null || !file.exists()) {
			return null;
		}
		byte[] buffer = new byte[8192];
		int len = 0;
		try {
			InputStream inputStream = new FileInputStream(file);
			try {
				MessageDigest digest = MessageDigest.getInstance("MD5");
				while ((len = inputStream.read(buffer)) != -1) {
					digest.update(buffer, 0, len);
				}
				return toHexString(digest.digest());//将二进制数据转成16进制数进行输出
			} finally {
				inputStream.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException("md5 exception");
		}

	}

	/**
	 * 将实际工作目录的文件zip到最终的目标文件
	 * 
	 * @param tmpWorkPath
	 *            实际的工作目录，该目录下的文件会被整体压缩为outputPath zip文件
	 * @param outputPath
	 * @return 0 : ok; -101 : tmpWorkPath or outputPath is empty; -102 :
	 *         tmpWorkPath not exist; -103 : zip method return false.
	 */
	private static int zipFileInWorkDir(String tmpWorkPath, String outputPath) {
		// Returns -101 for an empty argument, -102 when the work path is not an existing
		// directory, -103 when ZipUtil.zip fails, and 0 on success. The trailing slash is appended
		// before passing the directory to ZipUtil.zip.
		int ret = -101;
		if (StringUtil.emptyOrNull(tmpWorkPath) || StringUtil.emptyOrNull(outputPath)) {
			return ret;
		}

		boolean zipOk = false;
		File tmpWorkDir = new File(tmpWorkPath);
		if (tmpWorkDir.exists() && tmpWorkDir.isDirectory()) {
			zipOk = ZipUtil.zip(tmpWorkPath + "/", outputPath);
			ret = zipOk ? 0 : -103;
		} else {
			ret = -102;
		}
		return ret;
	}

	/**
	 * 检查合包结果，同一个文件不能同时残留.diff和.hash文件
	 * 
	 * @param inputFilePath
	 * @return 检查通过返回true
	 */
	private static boolean mergeResultCheck(String inputFilePath) {
		// A missing path or a non-directory fails. Otherwise the check walks the tree and fails if
		// any one directory still holds both "X.diff" and "X.hash". Both suffixes are five
		// characters, so "a.js.diff" and "a.js.hash" both reduce to "a.js" and the second match
		// fails the check. A lone leftover sidecar passes, and names of five characters or fewer
		// are ignored.
		boolean ret = true;
		File theFile = new File(inputFilePath);
		if (theFile == null || !theFile.exists() || !theFile.isDirectory()) {
			ret = false;
		} else {
			File[] tmpFiles = theFile.listFiles(new FilenameFilter() {
				public boolean accept(File dir, String name) {
					return (name.endsWith(".hash") || name.endsWith(".diff") || new File(dir + "/" + name).isDirectory());
				}
			});
			if (tmpFiles != null) {
				// Names are collected per directory, so identical names in different directories
				// do not collide.
				List<String> checkedFileNames = new ArrayList<String>();
				for (File eachTmpFile : tmpFiles) {
					if (eachTmpFile == null) {
						continue;
					}
					if (eachTmpFile.isDirectory()) {
						ret = mergeResultCheck(eachTmpFile.getAbsolutePath());
						if (!ret) {
							break;
						}
					} else if (eachTmpFile.getName().length() > 5) {
						String checkedFileName = eachTmpFile.getName().substring(0, eachTmpFile.getName().length() - 5);

						if (checkedFileNames.contains(checkedFileName)) {
							ret = false;
							break;
						} else {
							checkedFileNames.add(checkedFileName);
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Records only regular files, recursing into directories. Each key is the absolute path with
	 * the first needMoveDirPathLength characters cut off and one leading slash removed.
	 */
	private static void traverseDir(Map<String, File> fileMap, File dir, int needMoveDirPathLength) {
		if (dir != null && dir.isDirectory()) {
			File[] files = dir.listFiles();

			if (files != null && files.length > 0) {
				for (File file : files) {
					if (file.isFile()) {
						fileMap.put(excludeStartSlash(file.getAbsolutePath().substring(needMoveDirPathLength)), file);
					} else {
						traverseDir(fileMap, file, needMoveDirPathLength);
					}
				}
			}

		}
	}

	/**
	 * For each ".diff" anywhere under tmpWorkDir, the suffix is stripped to get the target path,
	 * then the tmpWork prefix to get the map key. For example, tmpWork "/w/1" and
	 * "/w/1/p/a.js.diff" give target "/w/1/p/a.js" and key "p/a.js". A ".diff" with no matching
	 * original is ignored, and the walk stops at the first failed copy or failed subdirectory.
	 */
	private static boolean copyBundleFilesHasDiff(Map<String, File> fileMap, File tmpWorkDir, int tmpWorkPathLength) {
		boolean ret = true;
		if (fileMap == null || tmpWorkDir == null || !tmpWorkDir.isDirectory()) {
			ret = false;
			return ret;
		}

		File[] tmpWorkDirSubFiles = tmpWorkDir.listFiles();
		if (tmpWorkDirSubFiles != null && tmpWorkDirSubFiles.length > 0) {
			for (File subFile : tmpWorkDirSubFiles) {
				LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "tmpWorkDir item: " + subFile.getName());
				if (subFile.isDirectory()) {
					boolean success_copyBundleFilesHasDiff = copyBundleFilesHasDiff(fileMap, subFile, tmpWorkPathLength);
					if (!success_copyBundleFilesHasDiff) {
						ret = false;
						break;
					}
				} else {
					if (subFile.getName().endsWith(".diff")) {// 是差分文件
						int diffFileLength = subFile.getAbsolutePath().length();
						String fullPathForFileNeedToBeCopied = subFile.getAbsolutePath().substring(0, diffFileLength - 5);// 原包文件所在的完整路径(去掉.diff后缀)
						String strToMatchInFileMap = excludeStartSlash(fullPathForFileNeedToBeCopied.substring(tmpWorkPathLength));// 有diff的文件对应的包文件的相对路径，以便从fileMap移除
						LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "FileNameToMatch: " + strToMatchInFileMap);
						if (fileMap.containsKey(strToMatchInFileMap)) {
							LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "match a bundle file:" + strToMatchInFileMap + ", " + subFile.getName());
							File fileInPatchDir = fileMap.get(strToMatchInFileMap);
							boolean copySuccess = FileUtil.copyFile(fileInPatchDir.getAbsolutePath(), fullPathForFileNeedToBeCopied);// 把有diff的原包文件拷贝到工作目录下
							LogUtil.e("mergeZipFile-copyBundleFilesHasDiff", "copy a bundle file to workPath:" + fileInPatchDir.getAbsolutePath() + ", " + copySuccess);
							ret = copySuccess;

							// Removing the key and the extracted file keeps mergeZipFile from
							// copying this original back over the patched result later.
							fileMap.remove(strToMatchInFileMap);// 同时移除这个key，不再参与后面的拷贝
							// 至此，需要使用patch的pkg中的相关文件拷贝到工作目录结束

							// 删除原包解压目录中对应的文件，避免后面遍历时再次用到
							fileInPatchDir.delete();
						}
						if (!ret) {
							break;// 如果失败，return
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Removes only one leading slash, and leaves a lone "/" unchanged.
	 */
	private static String excludeStartSlash(String theString) {
		if (theString != null && theString.startsWith("/") && theString.length() > 1) {
			theString = theString.substring(1);
		}
		return theString;
	}

	/**
	 * 将等待需要合包的workDir中的文件进行bspatch合差分包
	 * 
	 * @param tmpWorkPath
	 * @param packageModel
	 * @return
	 */
	private static boolean mergeFilesInWorkDir(String tmpWorkPath, PackageModel packageModel) {
		// For each regular file X that has an "X.diff", patches X in place and compares its MD5
		// with the contents of "X.hash". A directory with no entries counts as success. The
		// listing is taken once, so sidecars deleted during the loop are still visited; since
		// "X.diff.diff" does not exist, they are not patched.
		boolean mergeOK = false;
		if (StringUtil.emptyOrNull(tmpWorkPath)) {
			return mergeOK;
		}

		File dirFile = new File(tmpWorkPath);
		if (!dirFile.exists() || !dirFile.isDirectory()) {
			return mergeOK;
		}

		File[] itemArray = dirFile.listFiles();
		if (itemArray != null) {
			mergeOK = true;
			for (File item : itemArray) {
				LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "item: " + tmpWorkPath);
				if (item.isDirectory()) {
					// The subdirectory result replaces mergeOK, and the check at the end of the
					// loop stops at the first failing subtree.
					mergeOK = mergeFilesInWorkDir(item.getAbsolutePath(), packageModel);
				} else {
					// 取出patch文件
					String absolutePath = item.getAbsolutePath();

					/**
					 * 规则: hash ：没变的文件或者不可放入差分包的文件 delete : 差分包说明该文件被删除 diff :差分包发生变更的文件
					 * 没有*.hash的文件
					 */

					String diffFilePath = absolutePath + ".diff";
					File diffFile = new File(diffFilePath);
					// patch 文件存在
					if (diffFile.exists()) {
						// 调用merge即，合差分包
						int bspatchRet = BsdJNI.bspatch(absolutePath, absolutePath, diffFilePath);
						if (bspatchRet == 0) {// success
							File hashFile = new File(absolutePath + ".hash");
							String hashContent = FileUtil.readFile(hashFile.getAbsolutePath());
							LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "hashContent: " + hashContent);
							File originItemFile = new File(absolutePath);
							String originItemMD5 = getFileMD5(originItemFile);
							LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "merged file md5: " + originItemMD5);
							// 删除diff文件
							if (diffFile.exists()) {
								diffFile.delete();
								diffFile = null;
							}

							// 可以进行md5检测
							if (!StringUtil.isEmpty(originItemMD5) && originItemMD5.equalsIgnoreCase(hashContent)) {
								mergeOK = true;
								LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "fileName: " + item.getName() + ", hash：" + originItemMD5);

								// 删除hash文件
								if (hashFile.exists()) {
									hashFile.delete();
								}
								hashFile = null;
							} else {
								mergeOK = false;

								// 删除hash失败的文件
								if (originItemFile.exists()) {
									originItemFile.delete();
								}
								HashMap<String, String> retError = new HashMap<String, String>();
								if (packageModel != null) {
									retError.put("productName", !StringUtil.isEmpty(packageModel.productCode) ? packageModel.productCode : "");
									retError.put("pkgURL", !StringUtil.isEmpty(packageModel.pkgURL) ? packageModel.pkgURL : "");
									retError.put("pkgId", !StringUtil.isEmpty(packageModel.getPkgId()) ? packageModel.getPkgId() : "");
								}
								LogUtil.logMetrics("o_h5_merge_error_hash", 1, retError);
							}
						} else {
							mergeOK = false;
							// 合差分包失败
							LogUtil.e("BSMergeRet", "failed: [" + absolutePath + "]_vs_[" + diffFilePath + "]");
						}
					}

					String flagDeletePath = absolutePath + ".delete";
					File flagDeleteFile = new File(flagDeletePath);
					// The flag removes both the file and the flag, regardless of whether the file
					// was patched.
					if (flagDeleteFile != null && flagDeleteFile.exists()) {
						boolean itemDeleteSuccess = item.delete();
						boolean itemFlagDeleteSuccess = flagDeleteFile.delete();
						LogUtil.e("mergeZipFile-mergeFilesInWorkDir", "itemDeleteSuccess: " + itemDeleteSuccess + ", itemFlagDeleteSuccess：" + itemFlagDeleteSuccess);
					}

				}

				if (!mergeOK) {
					break;
				}
			}
		}

		return mergeOK;
	}
	
	/**
	 * Needs at least one file. Top-level entries are sorted with directories first and then by
	 * name, so the entry order depends only on the file set. Returns true only after finish
	 * succeeds; an IOException or ZipException gives false.
	 */
	private static boolean zipFilesV3(List<File> files, String outputPath) {
	    if (files != null && files.size() >= 1) {
	        ZipOutputStream zipFile = null;

	        try {
	        	zipFile = new ZipOutputStream(new FileOutputStream(new File(outputPath)));
	            
	            Collections.sort(files, new Comparator<File>() {
					public int compare(File f1, File f2) {
						if(f1.isDirectory() && f2.isFile()) {
							return -1;
						} else if(f1.isFile() && f2.isDirectory()){
							return 1;
						}else {
							return f1.getName().compareTo(f2.getName());
						}
					}
				});
	            
	            for (File file : files) {
	            	zipFileV3(zipFile, file, "");
	            }
	            
	            zipFile.finish();
	            return true;
	        } catch (IOException e) {
	            e.printStackTrace();
	        } catch (ZipException e) {
	            e.printStackTrace();
	        } finally {
	            if (zipFile != null) {
	                try {
	                	zipFile.close();
	                } catch (IOException e) {
	                    e.printStackTrace();
	                }
	            }
	        }
	    }
	    return false;
	}
	
	/**
	 * Adds entries recursively. A directory adds its name plus "/" to parentPath, so file "a.js"
	 * inside top-level "p" becomes entry "p/a.js". An empty directory produces no entry, and a
	 * ZipException on one file is only printed, so the remaining entries are still written.
	 */
	private static void zipFileV3(ZipOutputStream zipFile, File file, String parentPath) throws IOException {
		
	    ZipParameters zipParameter = new ZipParameters();
        // Compression method 8 is deflate in the zip format; the level is 5 and no encryption is
        // used.
        zipParameter.setCompressionMethod(8);
        zipParameter.setCompressionLevel(5);
        zipParameter.setEncryptFiles(false);
        zipParameter.setFileNameInZip(file.getName());
        zipParameter.setSourceExternalStream(false);

        InputStream is = null;
        // 固定修改时间，使相同内容生成的zip一致
        file.setLastModified(getConstantTime());
        if (!file.isFile()) {
            if (file.listFiles() == null || file.listFiles().length == 0) {
                return;
            }
            
            List<File> files = Arrays.asList(file.listFiles());
            // Children use the same directory-first, then by name order as the top level, so the
            // whole archive's entry order is deterministic.
            Collections.sort(files, new Comparator<File>() {
				public int compare(File f1, File f2) {
					if(f1.isDirectory() && f2.isFile()) {
						return -1;
					} else if(f1.isFile() && f2.isDirectory()){
						return 1;
					}else {
						return f1.getName().compareTo(f2.getName());
					}
				}
			});

            for (File subFile : files) {
                {
					zipFileV3(zipFile, subFile, parentPath + file.getName() + "/");
				}
            }

        } else {
        	
            try {
            	
                is = new FileInputStream(file);

                zipParameter.setRootFolderInZip(parentPath);

                int readLen;
                byte[] buf = new byte[1024 * 4];

                zipFile.putNextEntry(file, zipParameter);
                while ((readLen = is.read(buf)) != -1) {
                    zipFile.write(buf, 0, readLen);
                }
                zipFile.closeEntry();
                
                is.close();
            } catch (ZipException e) {
                e.printStackTrace();
            } finally {
            	
                try {
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    
                }
            }
        }
    }

	/**
	 * Builds the timestamp from fixed calendar fields in the device's default time zone, so every
	 * call on the same device gives the same value.
	 */
	private static long getConstantTime() {
		Calendar calendar = Calendar.getInstance();
		calendar.set(2018, 3, 25, 0, 0, 0);
		return calendar.getTimeInMillis();
	}
}
