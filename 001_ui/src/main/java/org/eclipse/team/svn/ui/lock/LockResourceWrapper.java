/*
 * Groups lock entries for display under one wrapper per domain model object.
 * updatePathToWrapperMap is called for each locked resource with a shared map. It keys each
 * wrapper by the resource's parent folder path, or by the project path for resources that are not
 * supported model objects, and it resolves the domain object only when that key has no entry yet.
 * Each wrapper gets its label, path and image from its domain object through IAdaptable adapters.
 * It takes lock status, parent path and other adapters from the first lock resource it was built
 * from, while later resources are only added to its list.
 */
package org.eclipse.team.svn.ui.lock;

import com.dravera.pas.iec1131.logic.resourcemapping.IEC1131ModelObjectProvider;
import com.dravera.pas.platform.interaspect.interfaceModel.ADeletedPBaseObject;
import com.dravera.pas.platform.interaspect.interfaceModel.ModelObjectProvider;
import com.dravera.pas.platform.model.util.FileUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IResource;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IAdaptable;
import org.eclipse.core.runtime.IPath;
import org.eclipse.swt.graphics.Image;
import org.eclipse.team.svn.core.extension.CoreExtensionsManager;
import org.eclipse.team.svn.core.pilz.resolver.IDomainObjectServiceProvider;
import org.eclipse.team.svn.ui.SVNUIMessages;
import org.eclipse.ui.model.IWorkbenchAdapter;

public class LockResourceWrapper extends LockResource {

  /**
   * Must be IAdaptable, because setName, getPath and getImage cast it without a check.
   */
  private Object _domainObject = null;
  private List<LockResource> _lockResources = new ArrayList<LockResource>();
  /**
   * The resource whose lock status, parent path and adapters the wrapper reports; later additions
   * do not replace it.
   */
  private LockResource _mainLockResource;

  /**
   * Copies the first lock resource's name, owner, status, date and comment, keeps it as the main
   * resource and as the first list entry, then replaces the name with the domain object's label
   * where one is available.
   */
  public LockResourceWrapper(LockResource lockResource, Object domainModelObject, boolean hasChildrens) {
    super(lockResource.getName(),
        lockResource.getOwner(),
        true,
        lockResource.lockStatus ,
        lockResource.getCreationDate(),
        lockResource.getComment(),
        null, null);
    _mainLockResource = lockResource;
    _domainObject = domainModelObject;
    children = new HashSet<LockResource>(); // no children
    fullFileSystemPath = lockResource.getFullFileSystemPath();
    addLockResource(lockResource);
    setName();
    setHasChildrens(hasChildrens);
  }

  void setLockResource(LockResource _lockResource) {
    this._mainLockResource = _lockResource;
  }

  public void setName() {
    IWorkbenchAdapter workbenchAdapter = ((IAdaptable)_domainObject)
       .getAdapter(IWorkbenchAdapter.class);
    // The instanceof test also rejects null, so when no workbench adapter exists, the name copied
    // from the lock resource is kept.
    if (workbenchAdapter instanceof IWorkbenchAdapter){
      name = workbenchAdapter.getLabel(this);
    }
  }

  /**
   * Prefers an IPath adapter; a project without one yields its name plus the
   * non-programming-components label, e.g. "Plant" gives "Plant/" followed by that text, and any
   * other object yields an empty string.
   */
  public String getPath(){
    Object objPath = ((IAdaptable)_domainObject).getAdapter(IPath.class);
    if (objPath instanceof IPath) return ((IPath)objPath).toString();
    if (_domainObject instanceof IProject){
      String parentPath = ((IProject)_domainObject).getName();
      return parentPath +"/"+ SVNUIMessages.PilzNonProgrammingComponents;
    }
    return "";
  }


  public Image getImage(){
    Image dOImage = ((IAdaptable)_domainObject).getAdapter(Image.class);
    if (dOImage !=null) return dOImage;
    return null;
  }

  public void addLockResource(LockResource lockResource){
    _lockResources.add(lockResource);
  }

  public List<LockResource> getLockResources(){
    return _lockResources;
  }

  /**
   * Reflects only the main lock resource, not the other resources added to this wrapper.
   */
  public LockStatusEnum getLockStatus() {
    return _mainLockResource.lockStatus;
  }

  public IPath getParentPath(){
    return _mainLockResource.getParentPath();
  }

  public Object getAdapter(Class adapter) {
    return _mainLockResource.getAdapter(adapter);
  }


  /**
   * Example: a locked resource at /P/a/b/x (not hidden) gives folderPath /P/a/b/x and key /P/a/b,
   * so all locked resources under /P/a/b share one wrapper.
   */
  public static void updatePathToWrapperMap(Map<IPath, LockResourceWrapper> wrapperToLockResource,
      LockResource lockResource, IResource resource) {
    IDomainObjectServiceProvider resolver = CoreExtensionsManager.instance().getDomainObjectResolver();
    IPath folderPath = LockResourceWrapper.getFullFolderPath(resource);
    // folder path key in map
    IPath folderPathKey =  folderPath.removeLastSegments(1) ;
    // resolve domain model objects
    Object domainModelObject = null;
    // check if in cache
    if (wrapperToLockResource.get(folderPathKey)==null) {
      // The resolver is given the workspace file at folderPath, and only the first resolved object
      // is used.
      domainModelObject  = resolver.getModelObjects(new IResource[]{ResourcesPlugin.getWorkspace().getRoot().getFile(folderPath)}) [0];
      // A resource whose domain object is missing or deleted is left out of the map entirely.
      if (domainModelObject==null || domainModelObject instanceof ADeletedPBaseObject){
        return;
      }
      // check if this is a supported model object resource
      boolean isSupportedModelObjectResource = ModelObjectProvider.getInstance().isSupportedModelObjectResource(resource.getFullPath().toString());
      // add new wrapper resource and folder path
      if ( isSupportedModelObjectResource ) {
        if (wrapperToLockResource.keySet().contains(folderPathKey)){ // there is already model object
          wrapperToLockResource.get(folderPathKey).addLockResource(lockResource);
        } else {
          boolean isLockableNode = ModelObjectProvider.getInstance().isLockableNode(domainModelObject) ;
          LockResourceWrapper lockResourceWrapper = new LockResourceWrapper(lockResource, domainModelObject, isLockableNode);
          wrapperToLockResource.put(folderPathKey, lockResourceWrapper);
        }
      } else { // not a supported model object resource: group under the project path
        // The key is switched to the project path, so every unsupported resource of a project
        // lands in one wrapper labelled as non-programming components.
        folderPathKey = resource.getProject().getFullPath();
        if (wrapperToLockResource.keySet().contains(folderPathKey)){
          wrapperToLockResource.get(folderPathKey).addLockResource(lockResource);
        } else {
          LockResourceWrapper lockResourceWrapper = new LockResourceWrapper(lockResource, domainModelObject, true);
          wrapperToLockResource.put(folderPathKey, lockResourceWrapper);
        }
        wrapperToLockResource.get(folderPathKey).setName(SVNUIMessages.PilzNonProgrammingComponents);
      }
    } else {
      // An existing wrapper only gains the resource; no domain object is resolved, and the main
      // resource and name stay as they are.
      wrapperToLockResource.get(folderPathKey).addLockResource(lockResource);
    }
  }

  /**
   * For a path that matches the hidden pattern, drops the last segment of the resource's folder
   * path and appends ".pouxmi"; any other path is returned unchanged.
   */
  private static IPath getFullFolderPath(IResource resource) {
    IPath path = resource.getFullPath();
    Matcher m = IEC1131ModelObjectProvider.HIDDEN_PATTERN.matcher(path.toString());
    if (m.matches()){
      path = FileUtils.getFolderPath(resource);
      return path.removeLastSegments(1).addTrailingSeparator().append(".pouxmi");
    }
    return resource.getFullPath();
  }
}
